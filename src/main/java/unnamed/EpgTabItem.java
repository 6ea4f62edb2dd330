package unnamed;

/** One tab of the guide panel's tab row: a day ({@link DayTab}) or the recordings ({@link RecordingsTab}). */
public interface EpgTabItem {
}
