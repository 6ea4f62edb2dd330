package unnamed;

/**
 * A step of a long job as the onboarding panel's Loading phase shows it (the playlist sync
 * publishes these): the progress in percent, a title and a message; a blank title or message
 * leaves the panel's own text.
 */
public final class ProgressState {
    public final int progress;
    public final String title;
    public final String message;

    /* What the screensaver shows of the current playback (the second constructor fills these). */
    public String channelName;
    public String programTitle;
    /** "LIVE", "ARCHIVE" or "RECORDING". */
    public String mode = "LIVE";
    public String description;
    public String genre;
    public Integer channelNumber;
    /** The programme's length in minutes. */
    public Integer duration;

    public ProgressState(String channelName, String programTitle, String mode, String description,
                         String genre, Integer channelNumber, Integer duration) {
        this(0, null, null);
        this.channelName = channelName;
        this.programTitle = programTitle;
        this.mode = mode;
        this.description = description;
        this.genre = genre;
        this.channelNumber = channelNumber;
        this.duration = duration;
    }

    public ProgressState(int progress, String title, String message) {
        this.progress = progress;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressState)) {
            return false;
        }
        ProgressState that = (ProgressState) other;
        return progress == that.progress && java.util.Objects.equals(title, that.title)
                && java.util.Objects.equals(message, that.message)
                && java.util.Objects.equals(channelName, that.channelName)
                && java.util.Objects.equals(programTitle, that.programTitle)
                && java.util.Objects.equals(mode, that.mode)
                && java.util.Objects.equals(description, that.description)
                && java.util.Objects.equals(genre, that.genre)
                && java.util.Objects.equals(channelNumber, that.channelNumber)
                && java.util.Objects.equals(duration, that.duration);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(progress, title, message);
    }

    @Override
    public String toString() {
        return "ProgressState(progress=" + progress + ", title=" + title + ", message=" + message + ")";
    }
}
