/*
 * Declares byte input operations on top of ByteReader: reading, skipping and peeking by count. The
 * try variants take allowEOF and report success as a boolean, and the last three methods give the
 * length, the read position and the peek position.
 */
package unnamed;

public interface ExtractorStreamInput extends ByteReader {
    int read2(byte[] bArr, int i, int i2);

    boolean tryAdvance(int length, boolean allowEOF);

    boolean tryPeekFully(byte[] target, int offset, int length, boolean allowEOF);

    boolean tryReadFully(byte[] target, int offset, int length, boolean allowEOF);

    void readFully(byte[] target, int offset, int length);

    int skip(int length);

    void writeFully(byte[] inflaterOutputStream, int i, int i2);

    void skipFully(int i);

    void advancePeek(int i);

    void resetPeek();

    long getLength();

    long getPosition();

    long getPeekPosition();
}
