package unnamed;

/**
 * One server to test in the server test (TeamRatingProcessor): tvgId is the server's id, title
 * the name the test reaches it by, displayName the label the panels show.
 */
public final class MediaItem {
    public final String tvgId;
    public final String title;
    public final String displayName;

    public MediaItem(String tvgId, String title, String displayName) {
        this.tvgId = tvgId;
        this.title = title;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return "MediaItem(tvgId=" + tvgId + ", title=" + title + ", displayName=" + displayName + ")";
    }
}
