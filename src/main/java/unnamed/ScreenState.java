package unnamed;

/**
 * What the main menu shows besides its entries (HomePresenter.loadStateImpl reads it, renderMenu
 * draws it): when the channels and the guide were last updated (epoch ms, 0 never), the guide
 * load's state and percent, the account, and whether a playlist refresh runs.
 */
public final class ScreenState {
    public final long channelsUpdatedAt;
    public final long epgUpdatedAt;
    public final LoadState epgLoadState;
    public final int epgProgress;
    public final StreamInfo account;
    public final boolean isRefreshing;

    public ScreenState(long channelsUpdatedAt, long epgUpdatedAt, LoadState epgLoadState, int epgProgress,
            StreamInfo account, boolean isRefreshing) {
        this.channelsUpdatedAt = channelsUpdatedAt;
        this.epgUpdatedAt = epgUpdatedAt;
        this.epgLoadState = epgLoadState;
        this.epgProgress = epgProgress;
        this.account = account;
        this.isRefreshing = isRefreshing;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenState)) {
            return false;
        }
        ScreenState that = (ScreenState) other;
        return channelsUpdatedAt == that.channelsUpdatedAt && epgUpdatedAt == that.epgUpdatedAt
                && epgLoadState == that.epgLoadState && epgProgress == that.epgProgress
                && java.util.Objects.equals(account, that.account) && isRefreshing == that.isRefreshing;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(channelsUpdatedAt, epgUpdatedAt, epgLoadState, epgProgress, account, isRefreshing);
    }

    @Override
    public String toString() {
        return "ScreenState(channelsUpdatedAt=" + channelsUpdatedAt + ", epgUpdatedAt=" + epgUpdatedAt + ", epgLoadState="
                + epgLoadState + ", epgProgress=" + epgProgress + ", account=" + account + ", isRefreshing=" + isRefreshing + ")";
    }
}
