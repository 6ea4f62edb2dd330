/*
 * Contract that reads a result from a URI and an input stream and may throw IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface UriFetcher {
    Object fetch(Uri uri, InputStream options) throws IOException;
}
