package j$.time.temporal;

/**
 * The standard queries (java.time's TemporalQueries): c asks for the precision; a, b, d, e, f and
 * g for the chronology, zone, offset, date and time. Each asks the temporal itself.
 */
public final class q {
    public static final j$.time.format.a a = temporal -> temporal.d(q.a);
    public static final j$.time.format.a b = temporal -> temporal.d(q.b);
    public static final j$.time.format.a c = temporal -> temporal.d(q.c);
    public static final j$.time.format.a d = temporal -> temporal.d(q.d);
    public static final j$.time.format.a e = temporal -> temporal.d(q.e);
    public static final j$.time.format.a f = temporal -> temporal.d(q.f);
    public static final j$.time.format.a g = temporal -> temporal.d(q.g);

    private q() {
    }
}
