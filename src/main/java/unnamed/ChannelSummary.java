/*
 * Holds one channel header's values in final fields with value equality: two summaries match when
 * number, name, group and logo URL all match.
 */
package unnamed;

/** The channel as the OSD's header shows it: its number (0 when none), name, group and logo URL. */
public final class ChannelSummary {
    public final int number;
    public final String name;
    public final String group;
    public final String logoUrl;

    public ChannelSummary(int number, String name, String group, String logoUrl) {
        this.number = number;
        this.name = name;
        this.group = group;
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelSummary)) {
            return false;
        }
        ChannelSummary that = (ChannelSummary) other;
        // Objects.equals counts two nulls as equal, so summaries that both lack a logo URL still
        // match.
        return number == that.number && java.util.Objects.equals(name, that.name)
                && java.util.Objects.equals(group, that.group) && java.util.Objects.equals(logoUrl, that.logoUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal summaries hash alike.
        return java.util.Objects.hash(number, name, group, logoUrl);
    }
}
