package unnamed;

/** The kind of the guide panel's selected tab: a day of the calendar or the recordings. */
public enum EpgTab {
    CALENDAR,
    RECORDINGS
}
