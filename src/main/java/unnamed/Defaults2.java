/*
 * Exposes one shared three-argument Kotlin function, DefaultValueFunction.INSTANCE, which is
 * checked at class load to be usable as a Function3.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class Defaults2 {
    public static final Function3 defaultValue;

    static {
        DefaultValueFunction instance = DefaultValueFunction.INSTANCE;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(instance, 3);
        defaultValue = instance;
    }
}
