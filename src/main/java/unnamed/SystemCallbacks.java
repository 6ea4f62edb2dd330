package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Empties the loader's memory cache when the system runs low on memory (half of it while the app
 * runs low, all of it once in the background). Registered with the application once, when made.
 */
public final class SystemCallbacks implements ComponentCallbacks2 {
    public final ImageLoader imageLoader;

    public SystemCallbacks(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        imageLoader.getContext().getApplicationContext().registerComponentCallbacks(this);
    }

    private LruCache<String, Bitmap> cache() {
        return imageLoader.getMemoryCache().isInitialized() ? imageLoader.getMemoryCache().getValue() : null;
    }

    @Override
    public void onTrimMemory(int level) {
        LruCache<String, Bitmap> cache = cache();
        if (cache == null) {
            return;
        }
        if (level >= TRIM_MEMORY_BACKGROUND) {
            cache.evictAll();
        } else if (level >= TRIM_MEMORY_RUNNING_LOW) {
            cache.trimToSize(cache.maxSize() / 2);
        }
    }

    @Override
    public void onLowMemory() {
        LruCache<String, Bitmap> cache = cache();
        if (cache != null) {
            cache.evictAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
