package unnamed;

/**
 * One card of the screensaver text cycler: the small label line, the headline and an optional
 * sublabel. A period card (programme description, stream message) draws its headline smaller and
 * may wrap it to 6 lines.
 */
public final class CycleItem {
    public final String period;
    public final String headline;
    public final String sublabel;
    public final boolean isPeriod;

    /**
     * The callers' form with defaults: bit 4 of mask leaves out the sublabel (null), bit 8 leaves
     * out isPeriod (false); without bit 8 the card is a period card.
     */
    public CycleItem(int mask, String period, String headline, String sublabel) {
        this.period = period;
        this.headline = headline;
        this.sublabel = (mask & 4) != 0 ? null : sublabel;
        this.isPeriod = (mask & 8) == 0;
    }
}
