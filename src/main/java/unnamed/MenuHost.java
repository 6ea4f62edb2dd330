package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Receives the main-menu row that was clicked (MultiViewAdapter variant 2).
 */
public interface MenuHost extends Function1 {
}
