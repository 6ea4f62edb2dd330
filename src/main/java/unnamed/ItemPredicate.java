package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A test on one item that answers a Boolean (Kotlin's Function1 used as a predicate).
 */
public interface ItemPredicate extends Function1 {
}
