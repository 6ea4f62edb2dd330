package unnamed;

import java.util.List;

/** A playlist loaded by URL or file: its title (null when the file names none) and its channels. */
public final class PlaylistResult {
    public final String title;
    public final List channels;

    public PlaylistResult(String title, List channels) {
        this.title = title;
        this.channels = channels;
    }
}
