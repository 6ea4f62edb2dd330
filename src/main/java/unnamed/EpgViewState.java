/*
 * Immutable view state of the EPG panel. It holds the tab list, the selected index and an
 * inline-recordings flag, and the constructor derives from them the selected day offset and
 * whether the recordings tab is selected.
 */
package unnamed;

import java.util.List;

public final class EpgViewState {
    public final List<EpgTabItem> tabs;
    public final int selectedTabIndex;
    public final boolean hasInlineRecordings;
    public final Integer recordingId;
    public final boolean isRecordingsTab;
    /** recordingId and isRecordingsTab under the names PanelStateCollector reads: the day shown, and the archive (recordings) tab. */
    public final Integer selectedDay;
    public final boolean archiveMode;

    public EpgViewState(List<EpgTabItem> tabs, int selectedTabIndex, boolean hasInlineRecordings) {
        this.tabs = tabs;
        this.selectedTabIndex = selectedTabIndex;
        this.hasInlineRecordings = hasInlineRecordings;
        // Throws when selectedTabIndex is outside tabs. An item that is neither a DayTab nor a
        // RecordingsTab yields a null day and false for the recordings flag.
        EpgTabItem item = tabs.get(selectedTabIndex);
        EpgTab tabType = (item instanceof RecordingsTab) ? EpgTab.RECORDINGS : EpgTab.CALENDAR;
        // The selected day's offset from today (EpgPanel's date header); null for the recordings tab.
        this.recordingId = (item instanceof DayTab) ?
                Integer.valueOf(((DayTab) item).dayOffset) : null;
        this.isRecordingsTab = tabType == EpgTab.RECORDINGS;
        this.selectedDay = this.recordingId;
        this.archiveMode = this.isRecordingsTab;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EpgViewState)) return false;
        EpgViewState that = (EpgViewState) o;
        return tabs.equals(that.tabs) &&
                selectedTabIndex == that.selectedTabIndex &&
                hasInlineRecordings == that.hasInlineRecordings;
    }

    @Override
    public int hashCode() {
        int result = tabs.hashCode();
        result = 31 * result + selectedTabIndex;
        result = 31 * result + Boolean.hashCode(hasInlineRecordings);
        return result;
    }

    @Override
    public String toString() {
        return "EpgViewState(tabs=" + tabs +
                ", selectedTabIndex=" + selectedTabIndex +
                ", hasInlineRecordings=" + hasInlineRecordings + ")";
    }
}
