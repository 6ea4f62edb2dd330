package unnamed;

import java.io.IOException;

public interface ByteReader {
    /**
     * Implementations may throw any of six checked exception types, and every caller must handle
     * or declare each one.
     */
    int read(byte[] buffer, int offset, int size) throws IOException;
}
