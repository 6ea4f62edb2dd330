package unnamed;

public interface BufferDecoder {

    void feed(byte[] buffer, int start, int length, DecodeMode mode, Consumer consumer);

    int getBytesConsumed();

    default void reset() {
    }

    // Декодирует буфер целиком и собирает все результаты в один список.
    default DecodedBytes decodeBuffer(final byte[] view, final int offset, final int length) {
        final BytesBuilder buffer = BytesFactory.builder();
        final ValueCollector collector = new ValueCollector(27, buffer);
        feed(view, 0, length, DecodeMode.DEFAULT, collector);
        return new ListDecodedBytes(buffer.build());
    }
}
