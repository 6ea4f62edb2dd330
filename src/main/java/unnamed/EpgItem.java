package unnamed;

/**
 * A programme as the OSD and the guide panels read it: the guide's channel id, the title, and the
 * times in epoch milliseconds (from start up to, not including, end); startTime and endTime are
 * the same times under the names the guide panel reads.
 */
public final class EpgItem {
    public final String channelId;
    public final String title;
    public final long start;
    public final long end;
    public final long startTime;
    public final long endTime;
    public final String description;
    public final String category;
    public final String iconUrl;

    public EpgItem(String channelId, String title, long start, long end, String description, String category,
            String iconUrl) {
        this.channelId = channelId;
        this.title = title;
        this.start = start;
        this.end = end;
        this.startTime = start;
        this.endTime = end;
        this.description = description;
        this.category = category;
        this.iconUrl = iconUrl;
    }

    /** The guide repository's programme as an EpgItem; null stays null. */
    public static EpgItem of(EpgProgram program) {
        if (program == null) {
            return null;
        }
        return new EpgItem(program.getChannelId(), program.getTitle(), program.getStartTime(), program.getEndTime(),
                program.getDescription(), program.getCategory(), program.getIconUrl());
    }

    /** On air at time (epoch ms): start <= time < end. */
    public boolean isOnAir(long time) {
        return start <= time && time < end;
    }

    /** Ended by time: end <= time. */
    public boolean isPast(long time) {
        return end <= time;
    }

    /** On air at time (isOnAir), as the action sheet names it. */
    public boolean isLiveAt(long time) {
        return isOnAir(time);
    }

    /** Ended by time, so only the archive has it (the channel's archive decides whether it can play). */
    public boolean isInArchiveAt(long time) {
        return isPast(time);
    }

    /** On air at time (isOnAir), as the recordings list names it. */
    public boolean isAiring(long time) {
        return isOnAir(time);
    }

    /** Ended by time (isPast), as the recordings list names it. */
    public boolean isFinished(long time) {
        return isPast(time);
    }

    /** How far time is into the programme, in percent from 0 to 100. */
    public float progressAt(long time) {
        if (end <= start) {
            return 0f;
        }
        float percent = (time - start) * 100f / (end - start);
        return Math.max(0f, Math.min(100f, percent));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgItem)) {
            return false;
        }
        EpgItem that = (EpgItem) other;
        return start == that.start && end == that.end && java.util.Objects.equals(channelId, that.channelId)
                && java.util.Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(channelId, title, start, end);
    }

    @Override
    public String toString() {
        return "EpgItem(channelId=" + channelId + ", title=" + title + ", start=" + start + ", end=" + end + ")";
    }
}
