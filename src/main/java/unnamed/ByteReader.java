package unnamed;

import java.io.IOException;

public interface ByteReader {
    /**
     * Implementations may throw IOException (or any subclass), and every caller must handle or
     * declare it.
     */
    int read(byte[] buffer, int offset, int size) throws IOException;
}
