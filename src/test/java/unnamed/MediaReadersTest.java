/*
 * Runs the app's stream readers over byte streams built in memory: ADTS AAC frames and an Ogg Opus
 * file with hand-made lacing and CRCs. These are fed through DefaultExtractorInput, and a Samples
 * collector records the format and each sample time the reader emits. The factory test tries the
 * same bytes on each extractor the provider creates and keeps the first whose sniff accepts them.
 * The RTP test sends a real UDP datagram over loopback to the port the source opened. Each Ogg
 * page takes its sequence number from a static counter shared by the whole class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stream readers the player builds: ADTS AAC, Ogg Opus and RTP over UDP. */
@RunWith(RobolectricTestRunner.class)
public class MediaReadersTest {

    @Test
    public void adtsStreamIsSniffedAndReadIntoTimedSamples() throws Exception {
        // Ten frames of 7 header bytes plus 200 payload bytes, so 207 bytes each.
        byte[] file = adts(10, 200);
        AacAdtsReader reader = new AacAdtsReader(0);
        // Sniffing gets its own input, so whatever sniff reads or peeks does not move where the
        // read loop below starts.
        assertTrue(reader.sniff(input(file)));

        Samples samples = new Samples();
        reader.init(samples);
        DefaultExtractorInput input = input(file);
        // Each read call handles part of the input; the loop ends only when the reader reports end
        // of input.
        while (reader.read(input, new PositionHolder()) != Extractor.RESULT_END_OF_INPUT) { }

        assertEquals("audio/mp4a-latm", samples.format.sampleMimeType);
        assertEquals(44100, samples.format.sampleRate);
        assertEquals(2, samples.format.channelCount);
        assertEquals(10, samples.timesUs.size());
        for (int i = 0; i < 10; i++) {
            // Each frame adds 1024 samples at 44.1 kHz, 23219 us as a whole number.
            assertEquals(i * 23219L, (long) samples.timesUs.get(i));
        }
    }

    @Test
    public void otherDataIsRefusedBySniff() throws Exception {
        // A fixed seed keeps the noise, and so the result, the same on every run.
        byte[] noise = new byte[20000];
        new Random(7).nextBytes(noise);
        // Zeroing each 0xFF byte leaves no place where an ADTS sync word, which starts with 0xFF,
        // could begin.
        for (int i = 0; i < noise.length; i++) if (noise[i] == (byte) 0xFF) noise[i] = 0;
        assertFalse(new AacAdtsReader(0).sniff(input(noise)));
        // Two frames and then a sync word whose frame length (5) is too short: a false sync, so
        // the count of frames in a row starts again, and the rest holds no four in a row.
        byte[] broken = new byte[2 * 207 + 7 + 9000];
        System.arraycopy(adts(2, 200), 0, broken, 0, 2 * 207);
        byte[] shortFrame = adts(1, 0);
        // Frame length is split over bytes 3 to 5; byte 3 already holds 0 there, byte 4 becomes 0
        // and byte 5's top three bits become 5, while its low five bits keep 0x1F as adts writes
        // them.
        shortFrame[4] = 0;
        shortFrame[5] = (byte) ((5 << 5) | 0x1F);
        // Only the 7 header bytes are copied; the 9000 bytes after them stay zero.
        System.arraycopy(shortFrame, 0, broken, 2 * 207, 7);
        assertFalse(new AacAdtsReader(0).sniff(input(broken)));
    }

    @Test
    public void theProgressiveExtractorsFactoryHandsOutTheAppsReaders() throws Exception {
        assertEquals(AacAdtsReader.class, firstSniffing(adts(10, 200)).getClass());
        assertEquals(OggOpusExtractor.class, firstSniffing(oggOpusFile()).getClass());
    }

    /** The extractor a progressive source would pick: the first of the factory's that sniffs the data. */
    static Extractor firstSniffing(byte[] data) throws Exception {
        // A fresh extractor list is taken in the factory's order, so an earlier extractor that
        // also accepted ADTS or Ogg would be returned instead and fail the class checks.
        for (Extractor extractor : new ExtractorProvider().createExtractors()) {
            try {
                // A new input for each extractor keeps one extractor's peeking from shifting what
                // the next one sees.
                if (extractor.sniff(input(data))) return extractor;
            } catch (java.io.EOFException e) {
                // Too short for this extractor: not of its kind.
            }
        }
        // No extractor accepted the data; getClass on this null throws in the calling test.
        return null;
    }

    @Test
    public void rtpSourceReadsPacketsSentToItsPort() throws Exception {
        RtpDataSource source = new RtpDataSource();
        // Port 0 lets the system pick a free port; getLocalPort reports the one chosen.
        source.open(new DataSpec(Uri.parse("rtp://127.0.0.1:0")));
        try {
            int port = source.getLocalPort();
            // The transport names the bound port and the next one up, e.g. port 5004 gives
            // client_port=5004-5005.
            assertEquals("RTP/AVP;unicast;client_port=" + port + "-" + (port + 1), source.getTransport());
            // The second byte, 96, is checked again after the read to show the datagram arrived
            // unchanged.
            byte[] packet = {(byte) 0x80, 96, 0, 1, 1, 2, 3, 4};
            try (DatagramSocket sender = new DatagramSocket()) {
                sender.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), port));
            }
            byte[] buffer = new byte[2048];
            // One read yields the whole 8-byte datagram, though the buffer holds 2048 bytes.
            int read = source.read(buffer, 0, buffer.length);
            assertEquals(packet.length, read);
            assertEquals(96, buffer[1]);
        } finally {
            // Closing in finally releases the socket even when an assertion fails.
            source.close();
        }
    }

    @Test
    public void oggOpusStreamIsSniffedAndReadIntoTimedSamples() throws Exception {
        byte[] ogg = oggOpusFile();

        // The static sniff is given the header prefix the Opus reader expects, and ADTS bytes are
        // refused by it.
        assertTrue(OggPayloadReader.sniff(input(ogg), OpusReader.headerPrefix));
        assertFalse(OggPayloadReader.sniff(input(adts(10, 200)), OpusReader.headerPrefix));

        OpusReader reader = new OpusReader();
        Samples samples = new Samples();
        reader.init(samples, samples);
        DefaultExtractorInput input = input(ogg);
        while (reader.read(input, new PositionHolder()) != Extractor.RESULT_END_OF_INPUT) { }
        assertEquals("audio/opus", samples.format.sampleMimeType);
        assertEquals(48000, samples.format.sampleRate);
        assertEquals(2, samples.format.channelCount);
        // The times add up the packet lengths: 0, then 20 ms later, then 40 ms (two frames), then
        // 20 ms. The 700-byte packet split over two pages gets one time.
        assertEquals(List.of(0L, 20000L, 60000L, 80000L), samples.timesUs);
    }

    /** An Ogg Opus stream: 20, 40, 20 and 20 ms packets, the third one going on in the next page. */
    static byte[] oggOpusFile() throws Exception {
        // OpusHead: version 1, 2 channels, pre-skip 56 + 1·256 = 312 and input rate 0x80 +
        // 0xBB·256 = 48000, both little-endian, then gain 0 and mapping family 0.
        byte[] head = {'O', 'p', 'u', 's', 'H', 'e', 'a', 'd', 1, 2, 56, 1, (byte) 0x80, (byte) 0xBB, 0, 0, 0, 0, 0};
        // OpusTags: a vendor length of 4 (little-endian), the vendor text, then a comment count of
        // 0.
        byte[] tags = "OpusTags\4\0\0\0test\0\0\0\0".getBytes("ISO-8859-1");
        // TOC 0xF8: one 20 ms frame; 0xF9: two, 40 ms. The 700-byte packet goes on in the next page.
        byte[][] packets = {opus(0xF8, 100), opus(0xF9, 600), opus(0xF8, 700), opus(0xF8, 50)};
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        // Header type 2 marks the first page of the stream; both header pages carry granule 0.
        file.writeBytes(oggPage(2, 0, head, head.length, true));
        file.writeBytes(oggPage(0, 0, tags, tags.length, true));
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.writeBytes(packets[0]); body.writeBytes(packets[1]); body.write(packets[2], 0, 510);
        // Laces are 100, then 255,255,90 for 600, then 255,255 for the open 510 bytes. Granule
        // 2880 is 60 ms at 48 kHz, where the two packets that end on this page stop.
        file.writeBytes(oggPage(0, 2880, body.toByteArray(), 100, true, 600, true, 510, false));
        body.reset(); body.write(packets[2], 510, 190); body.writeBytes(packets[3]);
        // This page opens with the remaining 190 bytes (510 + 190 = 700); type 4 marks the last
        // page, and granule 4800 is 100 ms, the sum of all four packets.
        file.writeBytes(oggPage(4, 4800, body.toByteArray(), 190, true, 50, true));
        return file.toByteArray();
    }

    /**
     * Only the TOC byte is set, and it alone sets the duration; the rest is zeros of the given
     * size.
     */
    static byte[] opus(int toc, int size) {
        byte[] packet = new byte[size];
        packet[0] = (byte) toc;
        return packet;
    }

    /** One Ogg page: header type, granule, body, then (size, ends) pairs giving the lacing. */
    static byte[] oggPage(int type, long granule, byte[] body, Object... parts) {
        java.io.ByteArrayOutputStream laces = new java.io.ByteArrayOutputStream();
        // Parts come in pairs of Integer size and Boolean ends; other types throw
        // ClassCastException at the casts.
        for (int i = 0; i < parts.length; i += 2) {
            int n = (Integer) parts[i];
            // Each full 255 bytes gives one 255 lace; for 600, two are written and n is left at
            // 90.
            for (; n >= 255; n -= 255) laces.write(255);
            // An ending packet writes its remainder, 0 when the size is a multiple of 255. A
            // packet that goes on writes none, so its last lace is 255 and it continues on the
            // next page.
            if ((Boolean) parts[i + 1]) laces.write(n);
        }
        java.io.ByteArrayOutputStream page = new java.io.ByteArrayOutputStream();
        page.writeBytes("OggS".getBytes());
        page.write(0);
        page.write(type);
        // The 64-bit granule is written little-endian.
        for (int i = 0; i < 8; i++) page.write((int) (granule >>> (8 * i)));
        // Serial number, page sequence and a zero CRC field, each 32-bit little-endian; the CRC
        // below is computed while this field is still zero.
        for (long v : new long[] {0x1234, oggPages++, 0}) for (int i = 0; i < 4; i++) page.write((int) (v >>> (8 * i)));
        // The segment count is one byte, so a page holds at most 255 laces.
        page.write(laces.size());
        page.writeBytes(laces.toByteArray());
        page.writeBytes(body);
        byte[] b = page.toByteArray();
        // Ogg's CRC-32: polynomial 0x04c11db7, starting at 0, unreflected, with no final xor.
        int crc = 0;
        for (byte x : b) {
            crc ^= (x & 255) << 24;
            // crc < 0 tests the top bit before the shift pushes it out.
            for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
        }
        // Stored little-endian at bytes 22 to 25, right after 4+1+1+8+4+4 header bytes.
        for (int i = 0; i < 4; i++) b[22 + i] = (byte) (crc >>> (8 * i));
        return b;
    }

    /**
     * Never reset, so pages built later in a run continue the numbering of earlier files.
     */
    static int oggPages;

    /** count ADTS frames (AAC LC, 44.1 kHz, stereo, no CRC), each payloadSize bytes of zeros. */
    static byte[] adts(int count, int payloadSize) {
        int length = 7 + payloadSize;
        byte[] out = new byte[count * length];
        for (int f = 0; f < count; f++) {
            int o = f * length;
            out[o] = (byte) 0xFF;
            // 0xF1 ends the sync word and sets MPEG-4, layer 0 and protection absent, so there is
            // no CRC and the header is 7 bytes.
            out[o + 1] = (byte) 0xF1;
            // Profile 1 (AAC LC, stored as object type minus one) and sampling index 4 (44100 Hz);
            // the lowest bit, the channel configuration's top bit, stays 0.
            out[o + 2] = (byte) ((1 << 6) | (4 << 2));
            // Channel configuration 2 (stereo) in the top bits and the frame length's top 2 bits
            // below.
            out[o + 3] = (byte) ((2 << 6) | ((length >> 11) & 3));
            out[o + 4] = (byte) ((length >> 3) & 0xFF);
            // For 207: the byte above gets 207 >> 3 = 25, and here (7 << 5) | 0x1F gives 0xFF. The
            // 0x1F and the next byte's top six bits form buffer fullness 0x7FF.
            out[o + 5] = (byte) (((length & 7) << 5) | 0x1F);
            // The last two bits are 0, meaning one raw data block per frame.
            out[o + 6] = (byte) 0xFC;
        }
        return out;
    }

    static DefaultExtractorInput input(byte[] data) throws Exception {
        ByteArrayDataSource source = new ByteArrayDataSource(data);
        // open returns the byte count, which becomes the input's known length.
        long length = source.open(new DataSpec(Uri.EMPTY));
        return new DefaultExtractorInput(source, 0, length);
    }

    /** Collects what an extractor hands out: the format and each sample's time. */
    static final class Samples implements ExtractorOutput, TrackOutput {
        Format format;
        final List<Long> timesUs = new ArrayList<>();

        /**
         * Each track id gets this same collector, so with several tracks all samples and the last
         * format would land here.
         */
        @Override public TrackOutput track(int id, int type) { return this; }
        @Override public void endTracks() { }
        @Override public void seekMap(SeekMap seekMap) { }
        @Override public void format(Format format) { this.format = format; }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws java.io.IOException {
            byte[] skip = new byte[length];
            // Reads up to length bytes and drops them; a shorter read is returned as is.
            int read = input.read(skip, 0, length);
            return read == C.RESULT_END_OF_INPUT ? C.RESULT_END_OF_INPUT : read;
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int part) {
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // Only the time is kept; flags, size and offset are ignored.
            timesUs.add(timeUs);
        }
    }
}
