package unnamed;

import android.net.Uri;

/**
 * A playlist's loader as its refresh tasks see it (media3 HLS's media playlist bundle):
 * refreshPending says a delayed reload is queued; reset reloads from the given URI; cancel stops
 * it.
 */
public abstract class MediaSource {
    public boolean refreshPending;

    public abstract void reset(Uri uri);

    public abstract void cancel(boolean interrupt);
}
