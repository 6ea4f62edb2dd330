package unnamed;

import android.text.StaticLayout;

/**
 * The laid-out text of one cycler card: label, headline and optional sublabel, the card's total
 * height (label, gap, rule, gap, headline and, with a sublabel, gap and sublabel) and whether it
 * is a period card.
 */
public final class LayoutBundle {
    public final StaticLayout period;
    public final StaticLayout heading;
    public final StaticLayout sublabel;
    public final float cardHeight;
    public final boolean isPeriod;

    public LayoutBundle(StaticLayout period, StaticLayout heading, StaticLayout sublabel, float cardHeight, boolean isPeriod) {
        this.period = period;
        this.heading = heading;
        this.sublabel = sublabel;
        this.cardHeight = cardHeight;
        this.isPeriod = isPeriod;
    }
}
