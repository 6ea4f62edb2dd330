package unnamed;

/** The guide tab of one day: dayOffset days from today (-1 yesterday, 0 today, 1 tomorrow). */
public final class DayTab implements EpgTabItem {
    public final int dayOffset;

    public DayTab(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof DayTab && ((DayTab) other).dayOffset == dayOffset);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(dayOffset);
    }

    @Override
    public String toString() {
        return "DayTab(dayOffset=" + dayOffset + ")";
    }
}
