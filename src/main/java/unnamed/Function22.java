package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's Function2 over plain objects, as the two-argument suspend lambdas implement it. */
public interface Function22 extends Function2<Object, Object, Object> {
}
