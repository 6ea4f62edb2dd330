package unnamed;

import android.net.Uri;

import coil.request.Options;

/**
 * Cache key of a Uri: the Uri itself; a resource Uri also carries the night mode, since the same
 * resource may differ by night mode.
 */
public final class UriKeyer implements CacheKeyProvider {

    @Override
    public String toCacheKey(Object data, Options options) {
        Uri uri = (Uri) data;
        if ("android.resource".equals(uri.getScheme())) {
            return uri + "-" + (options.getContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
        }
        return uri.toString();
    }
}
