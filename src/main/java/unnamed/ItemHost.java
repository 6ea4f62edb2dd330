package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Receives the context-menu row that was clicked (MultiViewAdapter variant 1).
 */
public interface ItemHost extends Function1 {
}
