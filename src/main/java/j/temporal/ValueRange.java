package j$.time.temporal;

import j$.time.c;

/**
 * The valid values of a field, min to max inclusive (java.time's ValueRange).
 */
public final class ValueRange {
    public final long min;
    public final long max;

    public ValueRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /** The value as an int when the whole range fits in an int and the value lies in it. */
    public int a(long value, p field) {
        if (min < Integer.MIN_VALUE || max > Integer.MAX_VALUE || value < min || value > max) {
            throw new c("Invalid value for " + field + " (valid values " + this + "): " + value);
        }
        return (int) value;
    }

    /** The value when it lies in the range. */
    public long checkValidValue(long value, p field) {
        if (value < min || value > max) {
            throw new c("Invalid value for " + field + " (valid values " + this + "): " + value);
        }
        return value;
    }

    @Override
    public String toString() {
        return min + " - " + max;
    }
}
