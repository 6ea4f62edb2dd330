package j$.time.temporal;

/**
 * The standard fields (java.time's ChronoField) that the time classes read and set.
 */
public enum a implements p {
    NANO_OF_SECOND("NanoOfSecond", 0, 999_999_999),
    MICRO_OF_SECOND("MicroOfSecond", 0, 999_999),
    MILLI_OF_SECOND("MilliOfSecond", 0, 999),
    EPOCH_DAY("EpochDay", -365243219162L, 365241780471L),
    INSTANT_SECONDS("InstantSeconds", Long.MIN_VALUE, Long.MAX_VALUE);

    private final String displayName;
    /** The field's valid values. */
    public final ValueRange b;

    a(String displayName, long min, long max) {
        this.displayName = displayName;
        this.b = new ValueRange(min, max);
    }

    /** The value when it lies in the field's range; else DateTimeException. */
    public long Q(long value) {
        return b.checkValidValue(value, this);
    }

    @Override
    public long K(TemporalAccessor temporal) {
        return temporal.j(this);
    }

    @Override
    public m N(m temporal, long newValue) {
        return temporal.b(newValue, this);
    }

    @Override
    public boolean w(TemporalAccessor temporal) {
        return temporal.i(this);
    }

    @Override
    public ValueRange rangeRefinedBy(TemporalAccessor temporal) {
        return temporal.l(this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
