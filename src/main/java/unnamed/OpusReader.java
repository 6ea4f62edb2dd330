package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends OggPayloadReader {
    public static final byte[] headerPrefix = {79, 112, 117, 115, 72, 101, 97, 100};
    public static final byte[] tagsPrefix = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean commentsRead;

    /**
     * Peeks at the next bytes and compares them with signature, then restores the read position so
     * another signature can be tried. Returns false without reading when fewer bytes remain than
     * signature holds.
     */
    public static boolean hasSignature(ByteReader reader, byte[] signature) {
        if (reader.bytesLeft() < signature.length) {
            return false;
        }
        int position = reader.position;
        byte[] bytes = new byte[signature.length];
        reader.readBytes(bytes, 0, signature.length);
        reader.setPosition(position);
        return Arrays.equals(bytes, signature);
    }

    @Override // unnamed.OggPayloadReader
    public final long payloadDuration(ByteReader reader) {
        byte[] data = reader.data;
        // When the packet holds a single byte, the second byte is passed as zero.
        long duration = OpusPackets.durationUs(data[0], data.length > 1 ? data[1] : (byte) 0);
        // Converts microseconds to samples at sampleRate, multiplying before dividing to keep
        // precision; e.g. 20000 us at 48000 Hz gives 960.
        return (this.sampleRate * duration) / 1000000;
    }

    /**
     * Returns false only for a packet carrying neither signature, and stats must exist by then or
     * getClass throws NullPointerException.
     */
    @Override // unnamed.OggPayloadReader
    public final boolean readHeaders(ByteReader reader, long position, ArchiveStore archiveStore) throws MediaParseException {
        if (hasSignature(reader, headerPrefix)) {
            byte[] header = Arrays.copyOf(reader.data, reader.limit);
            // Channel count is the unsigned byte at offset 9.
            int channelCount = header[9] & 255;
            ArrayList initData = OpusPackets.initData(header);
            // A repeated header packet leaves existing stats untouched.
            if (((PlayerStats) archiveStore.stats) == null) {
                PlayerStatsBuilder builder = new PlayerStatsBuilder();
                builder.containerMimeType = MimeTypeUtils.normalize("audio/ogg");
                builder.sampleMimeType = MimeTypeUtils.normalize("audio/opus");
                builder.channelCount = channelCount;
                builder.sampleRate = 48000;
                builder.initData = initData;
                archiveStore.stats = new PlayerStats(builder);
                return true;
            }
        } else if (hasSignature(reader, tagsPrefix)) {
            PlayerStats playerStats = (PlayerStats) archiveStore.stats;
            playerStats.getClass();
            if (!this.commentsRead) {
                this.commentsRead = true;
                // Steps past the eight-byte signature before the comment fields.
                reader.skipBytes(8);
                MetadataEntries metadata = VorbisComments.parseMetadata(ReadOnlyList.copyOf((String[]) VorbisComments.readCommentHeader(reader, false, false).comments));
                if (metadata != null) {
                    PlayerStatsBuilder builder = ((PlayerStats) archiveStore.stats).toBuilder();
                    // Combines the new metadata with what stats already holds.
                    builder.metadata = metadata.appendFrom(((PlayerStats) archiveStore.stats).metadata);
                    archiveStore.stats = new PlayerStats(builder);
                    return true;
                }
            }
        } else {
            PlayerStats playerStats2 = (PlayerStats) archiveStore.stats;
            playerStats2.getClass();
            return false;
        }
        return true;
    }

    @Override // unnamed.OggPayloadReader
    public final void reset(boolean z2) {
        super.reset(z2);
        // Only a full reset lets the comment header be read again.
        if (z2) {
            this.commentsRead = false;
        }
    }
}
