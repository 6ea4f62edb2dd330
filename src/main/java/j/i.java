package j$.time;

import j$.time.temporal.s;

/**
 * Failure helper: c(prefix, value) throws an unsupported-type error whose message is the prefix
 * followed by the value.
 */
public final class i {

    private i() {
    }

    public static void c(String prefix, Object value) {
        throw new s(prefix + value);
    }
}
