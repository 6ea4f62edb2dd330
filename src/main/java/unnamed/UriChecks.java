package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Uri tests of the image fetchers.
 */
public final class UriChecks {

    private UriChecks() {
    }

    /** True for an asset Uri: file:///android_asset/... */
    public static boolean isSupported(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return "file".equals(uri.getScheme()) && !segments.isEmpty() && "android_asset".equals(segments.get(0));
    }
}
