package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Counts the bytes read through it, so a reader can tell how far it is into totalBytes. */
public final class ProgressInputStream extends FilterInputStream {
    public final long totalBytes;
    public volatile long bytesRead;

    public ProgressInputStream(InputStream in, long totalBytes) {
        super(in);
        this.totalBytes = totalBytes;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            bytesRead++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        if (skipped > 0) {
            bytesRead += skipped;
        }
        return skipped;
    }

    /** bytesRead / totalBytes, at most 1; 0 while totalBytes is unknown (not positive). */
    public float fraction() {
        if (totalBytes <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) bytesRead / totalBytes);
    }
}
