package unnamed;

/**
 * The onboarding panel's state as the view model publishes it: the phase, whether it may be
 * skipped, the step index (0-based) and the number of steps, an optional title and message, the
 * overall progress in percent (the top bar), and timeout, the percent the Loading phase's own bar
 * starts from.
 */
public final class SearchStatus {
    public final SearchPhase phase;
    public final boolean skippable;
    public final int index;
    public final int total;
    public final String title;
    public final String message;
    public final int progress;
    public final int timeout;

    public SearchStatus(SearchPhase phase, boolean skippable, int index, int total, String title, String message,
            int progress, int timeout) {
        this.phase = phase;
        this.skippable = skippable;
        this.index = index;
        this.total = total;
        this.title = title;
        this.message = message;
        this.progress = progress;
        this.timeout = timeout;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchStatus)) {
            return false;
        }
        SearchStatus that = (SearchStatus) other;
        return phase == that.phase && skippable == that.skippable && index == that.index && total == that.total
                && java.util.Objects.equals(title, that.title) && java.util.Objects.equals(message, that.message)
                && progress == that.progress && timeout == that.timeout;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(phase, skippable, index, total, title, message, progress, timeout);
    }

    @Override
    public String toString() {
        return "SearchStatus(phase=" + phase + ", skippable=" + skippable + ", index=" + index + ", total=" + total
                + ", title=" + title + ", message=" + message + ", progress=" + progress + ", timeout=" + timeout + ")";
    }
}
