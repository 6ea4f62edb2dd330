package j$.time;

import j$.time.temporal.a;
import j$.time.temporal.m;
import j$.time.temporal.n;

/**
 * A date, held as its day count from 1970-01-01. As an adjuster it sets that day on a temporal.
 */
public final class LocalDate implements n {
    public final long epochDay;

    public LocalDate(long epochDay) {
        this.epochDay = epochDay;
    }

    @Override
    public m e(m temporal) {
        return temporal.b(epochDay, a.EPOCH_DAY);
    }
}
