package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Receives the row a list hands back when it is clicked (the track list and the sort-profile
 * list of MultiViewAdapter).
 */
public interface ListHost extends Function1 {
}
