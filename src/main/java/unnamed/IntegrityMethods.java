package unnamed;

import java.lang.reflect.Method;

/**
 * STAND-IN THAT ALWAYS REFUSES (part of getCsrfToken's check): {@link #checkMethod} is the lazily
 * found probe the check invokes with (length, lowBit). This stand-in's probe returns
 * Integer.MIN_VALUE, which never gives the value the check looks for.
 */
public final class IntegrityMethods {
    public static final LazyValue<Method> checkMethod = new LazyValue<>(() -> {
        try {
            return IntegrityMethods.class.getDeclaredMethod("refuse", int.class, int.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    });

    private IntegrityMethods() {
    }

    /** Always the refusing answer. */
    public static int refuse(int length, int lowBit) {
        return Integer.MIN_VALUE;
    }
}
