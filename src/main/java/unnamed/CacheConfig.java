package unnamed;

import android.content.Context;
import java.util.List;

/**
 * Loads images ahead of their showing (the playlist sync preloads the current channel's logo)
 * through the app's image loader, into its memory and disk caches.
 */
public final class CacheConfig {
    public final Context context;

    public CacheConfig(Context context) {
        this.context = context;
    }

    public void preload(List<String> urls) {
        for (String url : urls) {
            if (url != null && !url.isEmpty()) {
                ProxyBrand.requestLoader(context).enqueue(new ImageRequestBuilder(context).data(url).build());
            }
        }
    }
}
