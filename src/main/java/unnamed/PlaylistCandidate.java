package unnamed;

/**
 * A playlist the account offers (/v3/playlists): its key (e.g. "lan"), its name and its M3U URL.
 * PlaylistSyncManager picks one of them for the M3U fallback.
 */
public final class PlaylistCandidate {
    public final String key;
    public final String name;
    public final String url;

    public PlaylistCandidate(String key, String name, String url) {
        this.key = key;
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return "PlaylistCandidate(key=" + key + ", name=" + name + ", url=" + url + ")";
    }
}
