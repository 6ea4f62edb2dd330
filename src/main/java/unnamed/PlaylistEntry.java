package unnamed;

import android.net.Uri;

/** A playlist entry by its URI. */
public class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
