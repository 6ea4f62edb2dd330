package unnamed;

/** Where the focus now is (the panel projection's kind 3): the channel number shown, the focused category and the focused main-menu row. */
public final class FocusEvent {
    public final int channelNumber;
    public final int categoryIndex;
    public final int menuIndex;

    public FocusEvent(int channelNumber, int categoryIndex, int menuIndex) {
        this.channelNumber = channelNumber;
        this.categoryIndex = categoryIndex;
        this.menuIndex = menuIndex;
    }
}
