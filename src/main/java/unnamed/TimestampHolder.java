/*
 * Mutable box for one long timestamp, read and written directly through its field.
 */
package unnamed;

public final class TimestampHolder {
    public long timestamp;
}
