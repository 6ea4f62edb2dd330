package unnamed;

import java.util.Objects;

/**
 * One row of the guide's programme list (DayAdapter): the programme or recording (item), the
 * recording's length (durationLabel, null for a programme), whether it airs now or has ended,
 * whether the player is inside it and how far in percent, the playback mode to show (null for
 * none), a recording status text and colour (null for none), and the timer and download marks.
 */
public final class ProgramRow {
    public final EpgItem item;
    public final String durationLabel;
    public final boolean airing;
    public final boolean finished;
    public final boolean isPlayingNow;
    public final float progress;
    public final PlaybackMode2 mode;
    public final String statusTitle;
    public final Integer statusColor;
    public final boolean isScheduled;
    public final boolean isDownloaded;

    public ProgramRow(EpgItem item, String durationLabel, boolean airing, boolean finished, boolean isPlayingNow,
            float progress, PlaybackMode2 mode, String statusTitle, Integer statusColor, boolean isScheduled,
            boolean isDownloaded) {
        this.item = item;
        this.durationLabel = durationLabel;
        this.airing = airing;
        this.finished = finished;
        this.isPlayingNow = isPlayingNow;
        this.progress = progress;
        this.mode = mode;
        this.statusTitle = statusTitle;
        this.statusColor = statusColor;
        this.isScheduled = isScheduled;
        this.isDownloaded = isDownloaded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgramRow)) {
            return false;
        }
        ProgramRow that = (ProgramRow) other;
        return airing == that.airing && finished == that.finished && isPlayingNow == that.isPlayingNow
                && Float.compare(progress, that.progress) == 0 && isScheduled == that.isScheduled
                && isDownloaded == that.isDownloaded && Objects.equals(item, that.item)
                && Objects.equals(durationLabel, that.durationLabel) && mode == that.mode
                && Objects.equals(statusTitle, that.statusTitle) && Objects.equals(statusColor, that.statusColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, durationLabel, airing, finished, isPlayingNow, progress, mode, statusTitle,
                statusColor, isScheduled, isDownloaded);
    }
}
