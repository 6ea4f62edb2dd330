package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface UriFetcher {
    /**
     * Fetches the resource at uri; failures surface as IOException.
     */
    Object fetch(Uri uri, FetchParams options) throws IOException;
}
