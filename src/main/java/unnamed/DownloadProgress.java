/*
 * A download progress state that holds a whole percent; two states are equal exactly when their
 * percents match, and the hash is the percent itself.
 */
package unnamed;

/** The update download's progress in percent, 0 to 100. */
public final class DownloadProgress extends UpdateState {
    public final int percent;

    public DownloadProgress(int percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadProgress && ((DownloadProgress) other).percent == percent;
    }

    @Override
    public int hashCode() {
        return percent;
    }

    @Override
    public String toString() {
        return "DownloadProgress(percent=" + percent + ")";
    }
}
