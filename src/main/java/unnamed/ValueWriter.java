/*
 * Sink interface for typed values addressed by an int index, with writes for null, bytes, double,
 * long and string, plus flush and close.
 */
package unnamed;

import java.io.Closeable;

public interface ValueWriter extends Closeable {
    void flush();

    void writeNull(int i);

    void writeBytes(int index, byte[] bytes);

    void writeDouble(int index, double value);

    void writeLong(int index, long value);

    void writeString(int index, String text);
}
