package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;

/**
 * The transforms of combined flows, picked by kind: 3 pairs the latest values of the two flows
 * (first, second), as ShellLaunchContinuation's list binding combines the settings with the
 * shared state.
 */
public final class CombineTransform implements Function3<Object, Object, Object, Object> {
    public final int kind;

    public CombineTransform(int kind, Object continuation) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second, Object continuation) {
        if (kind == 3) {
            return new Pair<>(first, second);
        }
        throw new IllegalStateException("CombineTransform kind " + kind + " is not in this build");
    }
}
