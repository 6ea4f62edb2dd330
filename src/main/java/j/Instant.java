/*
 * Represents a point on the time line as whole epoch seconds (a) plus a nanosecond adjustment (b).
 * It builds instances from seconds, milliseconds or other temporal objects through w and E. It
 * also reads and replaces single fields, adds or subtracts amounts in fixed units, and converts to
 * milliseconds, zoned date-times and ISO-8601 text. E normalizes any nanosecond value into
 * 0..999,999,999 by carrying whole seconds, and w rejects seconds outside the supported range.
 * Arithmetic funnels through K into E, so normalization and overflow checks happen in one place.
 */
package j$.time;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import j$.time.temporal.TemporalAccessor;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Objects;

public final class Instant implements j$.time.temporal.m, j$.time.temporal.n, Comparable, Serializable {
    private static final long serialVersionUID = -665713676816604388L;
    /**
     * Shared zero instant that w returns whenever both of its arguments are zero.
     */
    public static final Instant c = new Instant(0L, 0);

    /**
     * Whole seconds since the epoch; the comparisons, hashing and conversions below treat a as the
     * primary part.
     */
    public final long a;
    /**
     * Nanosecond part; values produced through E are always within 0..999,999,999.
     */
    public final int b;

    static {
        E(-31557014167219200L, 0L);
        E(31556889864403199L, 999_999_999L);
    }

    public static Instant w(long epochSecond, int nanoAdjustment) {
        // The OR is zero only when both values are zero, so the epoch itself reuses c instead of
        // allocating.
        if ((nanoAdjustment | epochSecond) == 0L) {
            return c;
        }
        // Only the seconds are range-checked here; the nanosecond argument is stored as given.
        if (epochSecond < -31557014167219200L || epochSecond > 31556889864403199L) {
            throw new c("Instant exceeds minimum or maximum instant");
        }
        return new Instant(epochSecond, nanoAdjustment);
    }

    @Override
    public final j$.time.temporal.m b(long value, j$.time.temporal.p field) {
        if (!(field instanceof j$.time.temporal.a)) {
            return (Instant) field.N(this, value);
        }
        j$.time.temporal.a timeField = (j$.time.temporal.a) field;
        timeField.Q(value);
        switch (timeField) {
            case NANO_OF_SECOND:
                if (value != b) {
                    return w(a, (int) value);
                }
                break;
            case MICRO_OF_SECOND: {
                // Microseconds are converted to nanoseconds within the same second; for example,
                // 250 becomes 250,000, and the seconds stay unchanged.
                int nanoValue = ((int) value) * 1000;
                if (nanoValue != b) {
                    return w(a, nanoValue);
                }
                break;
            }
            case MILLI_OF_SECOND: {
                int nanoValue = ((int) value) * 1000000;
                if (nanoValue != b) {
                    return w(a, nanoValue);
                }
                break;
            }
            case INSTANT_SECONDS:
                if (value != a) {
                    return w(value, b);
                }
                break;
            default:
                throw new j$.time.temporal.s(d.a("Unsupported field: ", field));
        }
        // Reached when the requested value equals the current one, so the same instance is
        // returned.
        return this;
    }

    @Override
    public final int g(j$.time.temporal.p field) {
        if (field instanceof j$.time.temporal.a) {
            switch ((j$.time.temporal.a) field) {
                case NANO_OF_SECOND:
                    return b;
                case MICRO_OF_SECOND:
                    return b / 1000;
                case MILLI_OF_SECOND:
                    return b / 1000000;
                case INSTANT_SECONDS: {
                    // Validates the value, then still reports the field as unsupported for int access.
                    j$.time.temporal.a instantSeconds = j$.time.temporal.a.INSTANT_SECONDS;
                    long seconds = this.a;
                    instantSeconds.b.a(seconds, instantSeconds);
                    break;
                }
                default:
                    break;
            }
            throw new j$.time.temporal.s(d.a("Unsupported field: ", field));
        }
        // Fields outside the built-in set are read through the field itself.
        return l(field).a(field.K(this), field);
    }

    @Override
    public final long j(j$.time.temporal.p field) {
        int value;
        if (!(field instanceof j$.time.temporal.a)) {
            return field.K(this);
        }
        switch ((j$.time.temporal.a) field) {
            case NANO_OF_SECOND:
                value = b;
                break;
            case MICRO_OF_SECOND:
                value = b / 1000;
                break;
            case MILLI_OF_SECOND:
                value = b / 1000000;
                break;
            case INSTANT_SECONDS:
                // Seconds are returned as a full long, which is why this method can report them
                // while the int accessor cannot.
                return a;
            default:
                throw new j$.time.temporal.s(d.a("Unsupported field: ", field));
        }
        return value;
    }

    public static Instant z(TemporalAccessor temporalAccessor) {
        if (temporalAccessor instanceof Instant) {
            return (Instant) temporalAccessor;
        }
        Objects.requireNonNull(temporalAccessor, "temporal");
        try {
            // Reads whole seconds and nano-of-second from the accessor, and E carries any excess
            // nanoseconds into the seconds.
            return E(temporalAccessor.j(j$.time.temporal.a.INSTANT_SECONDS), temporalAccessor.g(j$.time.temporal.a.NANO_OF_SECOND));
        } catch (c e) {
            // Rethrows with the accessor and its class name in the message, keeping the original
            // exception as the cause.
            throw new c("Unable to obtain Instant from TemporalAccessor: " + temporalAccessor + " of type " + temporalAccessor.getClass().getName(), e);
        }
    }

    @Override
    public final int compareTo(Object obj) {
        Instant instant = (Instant) obj;
        int compare = Long.compare(this.a, instant.a);
        // When both nano fields lie in 0..999,999,999, the subtraction cannot overflow and only
        // its sign matters.
        return compare != 0 ? compare : this.b - instant.b;
    }

    public static Instant E(long seconds, long nanoAdjustment) {
        // floorDiv and floorMod carry negative or oversized nanoseconds into the seconds; for
        // example, E(10, −1) gives second 9 with 999,999,999 nanoseconds. addExact throws
        // ArithmeticException on overflow.
        return w(Math.addExact(seconds, Math.floorDiv(nanoAdjustment, 1000000000L)), (int) Math.floorMod(nanoAdjustment, 1000000000L));
    }

    public static Instant ofEpochMilli(long epochMilli) {
        // Floor arithmetic keeps pre-epoch times correct; for example, −1 ms becomes second −1
        // plus 999,000,000 nanoseconds.
        return w(Math.floorDiv(epochMilli, 1000L), ((int) Math.floorMod(epochMilli, 1000L)) * 1000000);
    }

    public ZonedDateTime atZone(ZoneId zoneId) {
        Objects.requireNonNull(zoneId, "zone");
        // Converts through java.time.Instant with the same seconds and nanoseconds before applying
        // the zone.
        return ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(this.a, this.b), zoneId);
    }

    public Instant(long epochSecond, int nanos) {
        this.a = epochSecond;
        this.b = nanos;
    }

    @Override
    public final boolean i(j$.time.temporal.p field) {
        // The four listed fields are the only built-in fields supported, while other fields decide
        // for themselves; a null field is reported as unsupported.
        return field instanceof j$.time.temporal.a
                ? field == j$.time.temporal.a.INSTANT_SECONDS || field == j$.time.temporal.a.NANO_OF_SECOND
                || field == j$.time.temporal.a.MICRO_OF_SECOND || field == j$.time.temporal.a.MILLI_OF_SECOND
                : field != null && field.w(this);
    }

    @Override
    public final j$.time.temporal.m h(LocalDate localDate) {
        return (Instant) localDate.e(this);
    }

    @Override
    public final Instant c(long amount, j$.time.temporal.r unit) {
        if (!(unit instanceof j$.time.temporal.b)) {
            return (Instant) unit.w(this, amount);
        }
        switch ((j$.time.temporal.b) unit) {
            case NANOS:
                return K(0L, amount);
            case MICROS:
                // Splits the amount into whole seconds and leftover nanoseconds; for example,
                // 2,500,000 micros becomes K(2, 500,000,000).
                return K(amount / 1000000L, (amount % 1000000L) * 1000L);
            case MILLIS:
                return K(amount / 1000L, (amount % 1000L) * 1000000L);
            case SECONDS:
                return K(amount, 0L);
            case MINUTES:
                // multiplyExact throws instead of wrapping when the amount in seconds would
                // overflow a long.
                return K(Math.multiplyExact(amount, 60L), 0L);
            case HOURS:
                return K(Math.multiplyExact(amount, 3600L), 0L);
            case HALF_DAYS:
                return K(Math.multiplyExact(amount, 43200L), 0L);
            case DAYS:
                return K(Math.multiplyExact(amount, 86400L), 0L);
            default:
                i.c("Unsupported unit: ", unit);
                return null;
        }
    }

    public final Instant K(long secondsToAdd, long nanosToAdd) {
        // Adding nothing returns this instance unchanged.
        if ((secondsToAdd | nanosToAdd) == 0L) {
            return this;
        }
        // Truncating division can leave remainingNanos negative or push b plus it past one second,
        // so E performs the final carry. For example, b = 900,000,000 plus 200,000,000 gives E(a,
        // 1,100,000,000), which is second a + 1 with 100,000,000 nanoseconds.
        long addExact = Math.addExact(Math.addExact(this.a, secondsToAdd), nanosToAdd / 1000000000L);
        long remainingNanos = nanosToAdd % 1000000000L;
        return E(addExact, this.b + remainingNanos);
    }

    @Override
    public final j$.time.temporal.m a(long amount, j$.time.temporal.r unit) {
        // Long.MIN_VALUE cannot be negated, so that case adds Long.MAX_VALUE and then one more
        // unit.
        return amount == Long.MIN_VALUE ? c(Long.MAX_VALUE, unit).c(1L, unit) : c(-amount, unit);
    }

    @Override
    public final Object d(j$.time.format.a query) {
        // One query is answered with the NANOS unit, six others are answered with null, and any
        // other query computes its own result from this instant.
        if (query == j$.time.temporal.q.c) {
            return j$.time.temporal.b.NANOS;
        }
        if (query == j$.time.temporal.q.b || query == j$.time.temporal.q.a || query == j$.time.temporal.q.e
                || query == j$.time.temporal.q.d || query == j$.time.temporal.q.f || query == j$.time.temporal.q.g) {
            return null;
        }
        return query.a(this);
    }

    @Override
    public final j$.time.temporal.m e(j$.time.temporal.m temporal) {
        // Sets the seconds first and then the nano-of-second on the target, each step returning a
        // new temporal.
        return temporal.b(this.a, j$.time.temporal.a.INSTANT_SECONDS).b(this.b, j$.time.temporal.a.NANO_OF_SECOND);
    }

    public long toEpochMilli() {
        long seconds = this.a;
        int nanos = this.b;
        // For a negative second with positive nanoseconds, the product uses seconds + 1, keeping
        // it one second nearer zero; for example, second −1 with 500,000,000 nanoseconds gives 0 +
        // 500 − 1000 = −500 ms.
        if (seconds >= 0L || nanos <= 0) {
            return Math.addExact(Math.multiplyExact(seconds, 1000L), nanos / 1000000);
        }
        return Math.addExact(Math.multiplyExact(seconds + 1L, 1000L), (nanos / 1000000) - 1000);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Instant)) {
            return false;
        }
        Instant instant = (Instant) obj;
        if (this.a == instant.a && this.b == instant.b) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long seconds = this.a;
        // Folds the 64-bit seconds into 32 bits with XOR and mixes in the nanoseconds, so
        // instances that are equal by the method above hash alike.
        return this.b * 51 + ((int) (seconds ^ (seconds >>> 32)));
    }

    @Override
    public final String toString() {
        // Formats through java.time.Instant in ISO-8601 UTC form.
        return DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.ofEpochSecond(this.a, this.b));
    }

    private Object writeReplace() {
        // Serialization writes an instance of s tagged with byte 2 in place of this object.
        return new s((byte) 2, this);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // A stream that carries this class directly is rejected, so deserialization depends on the
        // replacement written by writeReplace.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }
}
