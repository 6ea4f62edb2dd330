package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * The body of a response as an InputStream (FileDownloader.fetchStream); closing it closes the
 * response too.
 */
public final class DownloadStream extends FilterInputStream {
    public final Response response;

    public DownloadStream(Response response, InputStream source) {
        super(source);
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            response.close();
        }
    }
}
