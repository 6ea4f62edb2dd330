package unnamed;

import java.lang.reflect.Method;

/**
 * STAND-IN THAT ALWAYS REFUSES (part of ApiSession.checkAccess): {@link #method} is the probe
 * the check invokes with (length, salt). This stand-in's probe returns Integer.MIN_VALUE, which
 * never gives the value the check looks for, so InstallCheck is never even asked.
 */
public final class IntegrityMethod {
    public static final Method method;

    static {
        try {
            method = IntegrityMethod.class.getDeclaredMethod("refuse", int.class, int.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private IntegrityMethod() {
    }

    /** Always the refusing answer. */
    public static int refuse(int length, int salt) {
        return Integer.MIN_VALUE;
    }
}
