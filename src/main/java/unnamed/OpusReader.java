/*
 * Parses Opus packets in an Ogg stream for the OggPayloadReader base. Each call to readHeaders
 * handles one packet. A packet starting with headerPrefix builds the stream Format in
 * OggSetupData.stats. A packet starting with tagsPrefix merges Vorbis-style comments into that
 * Format once. Any other packet ends header reading by returning false. reset(true) clears
 * commentsRead so the next stream gets its comments parsed again. payloadDuration turns each
 * packet's duration into a sample count.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.OpusUtil;
import androidx.media3.extractor.VorbisUtil;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Arrays;

public final class OpusReader extends OggPayloadReader {
    public static final byte[] headerPrefix = {79, 112, 117, 115, 72, 101, 97, 100};
    public static final byte[] tagsPrefix = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean commentsRead;

    /**
     * Peeks without consuming: it reads signature.length bytes, restores the old position, then
     * compares. It returns false when fewer bytes remain than the signature needs.
     */
    public static boolean hasSignature(ParsableByteArray reader, byte[] signature) {
        if (reader.bytesLeft() < signature.length) {
            return false;
        }
        int position = reader.getPosition();
        byte[] bytes = new byte[signature.length];
        reader.readBytes(bytes, 0, signature.length);
        reader.setPosition(position);
        return Arrays.equals(bytes, signature);
    }

    @Override // unnamed.OggPayloadReader
    public final long payloadDuration(ParsableByteArray reader) {
        byte[] data = reader.getData();
        long duration = OpusUtil.getPacketDurationUs(data);
        // Converts microseconds to samples. At sampleRate 48000, a 20000 us packet gives 48000 *
        // 20000 / 1000000 = 960.
        return (this.sampleRate * duration) / 1000000;
    }

    @Override // unnamed.OggPayloadReader
    public final boolean readHeaders(ParsableByteArray reader, long position, OggSetupData archiveStore) throws ParserException {
        if (hasSignature(reader, headerPrefix)) {
            // Copies only up to limit, so bytes past the end of this packet are not passed on.
            byte[] header = Arrays.copyOf(reader.getData(), reader.limit());
            // Byte 9 holds the channel count; the mask reads it as unsigned, 0 to 255.
            int channelCount = header[9] & 255;
            List<byte[]> initData = OpusUtil.buildInitializationData(header);
            // Only the first header builds a Format. If one already exists, control falls through
            // to return true and the Format is kept.
            if (((Format) archiveStore.stats) == null) {
                Format.Builder builder = new Format.Builder();
                builder.setContainerMimeType(MimeTypes.normalizeMimeType("audio/ogg"));
                builder.setSampleMimeType(MimeTypes.normalizeMimeType("audio/opus"));
                builder.setChannelCount(channelCount);
                builder.setSampleRate(48000);
                builder.setInitializationData(initData);
                archiveStore.stats = builder.build();
                return true;
            }
        } else if (hasSignature(reader, tagsPrefix)) {
            Format playerStats = (Format) archiveStore.stats;
            // Throws NullPointerException if a tags packet arrives before a header packet has
            // built the Format.
            playerStats.getClass();
            if (!this.commentsRead) {
                this.commentsRead = true;
                // Skips the 8-byte prefix. The two false flags tell readVorbisCommentHeader not to
                // expect a packet type byte or a framing bit.
                reader.skipBytes(8);
                Metadata metadata = VorbisUtil.parseVorbisComments(ImmutableList.copyOf((String[]) VorbisUtil.readVorbisCommentHeader(reader, false, false).comments));
                if (metadata != null) {
                    Format.Builder builder = ((Format) archiveStore.stats).buildUpon();
                    // Combines the parsed comments with any metadata already on the Format instead
                    // of replacing it.
                    builder.setMetadata(metadata.copyWithAppendedEntriesFrom(((Format) archiveStore.stats).metadata));
                    archiveStore.stats = builder.build();
                    return true;
                }
            }
        } else {
            Format playerStats2 = (Format) archiveStore.stats;
            playerStats2.getClass();
            // A packet with neither prefix marks the end of the headers, and the Format must exist
            // by then.
            return false;
        }
        return true;
    }

    @Override // unnamed.OggPayloadReader
    public final void reset(boolean z2) {
        super.reset(z2);
        // Only a full reset clears commentsRead; reset(false) keeps it.
        if (z2) {
            this.commentsRead = false;
        }
    }
}
