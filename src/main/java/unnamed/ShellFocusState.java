/*
 * Immutable snapshot of which channel, category and menu entry hold focus, plus the focused
 * channel's id, compared by value across all four fields.
 */
package unnamed;

public final class ShellFocusState {
    public final int focusedCategoryIndex;

    public final int focusedChannelIndex;

    public final long focusedChannelId;

    public final int focusedMenuIndex;

    /**
     * Arguments come in the order channel index, category index, menu index, then channel id,
     * which differs from the field order. The three ints are easy to swap without any compile
     * error.
     */
    public ShellFocusState(int focusedChannelIndex, int focusedCategoryIndex, int focusedMenuIndex, long focusedChannelId) {
        this.focusedChannelIndex = focusedChannelIndex;
        this.focusedChannelId = focusedChannelId;
        this.focusedCategoryIndex = focusedCategoryIndex;
        this.focusedMenuIndex = focusedMenuIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShellFocusState)) {
            return false;
        }
        ShellFocusState other = (ShellFocusState) obj;
        if (this.focusedChannelIndex != other.focusedChannelIndex) {
            return false;
        }
        if (this.focusedChannelId != other.focusedChannelId) {
            return false;
        }
        if (this.focusedCategoryIndex != other.focusedCategoryIndex) {
            return false;
        }
        if (this.focusedMenuIndex != other.focusedMenuIndex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in the same order equals checks them (channel
        // index, channel id, category index, menu index), so equal states hash alike.
        int hashCode = Integer.hashCode(this.focusedChannelIndex) * 31;
        long channelId = this.focusedChannelId;
        return Integer.hashCode(this.focusedMenuIndex) + Strings.hashWithInt(this.focusedCategoryIndex, Strings.hashWithLong(hashCode, 31, channelId), 31);
    }

    @Override
    public final String toString() {
        return "ShellFocusState(focusedChannelIndex=" + this.focusedChannelIndex + ", focusedChannelId=" + this.focusedChannelId
                + ", focusedCategoryIndex=" + this.focusedCategoryIndex + ", focusedMenuIndex=" + this.focusedMenuIndex + ")";
    }
}
