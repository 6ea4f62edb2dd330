/*
 * Media3 extractor for raw ADTS AAC streams. sniff skips leading ID3 tags and accepts the input
 * only after a run of chained ADTS headers. init registers the AdtsReader's track, and read feeds
 * the input in 2048-byte chunks to that AdtsReader, which parses frames and writes samples. init
 * must run before read.
 */
package unnamed;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.ts.AdtsReader;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.IOException;

public final class AacAdtsReader implements Extractor {
   /**
    * Offset of the first non-ID3 byte, set by the first sniff only; -1 before that.
    */
   public long firstFrameOffset = -1L;
   public long firstTimestamp;
   public ExtractorOutput output;
   /**
    * Cleared by seek, so the next read opens a packet at the new time.
    */
   public boolean outputStarted;
   public final AdtsReader payloadReader;
   public final ParsableByteArray headerBuffer;
   public final ParsableByteArray packetBuffer;
   public final ParsableBitArray adtsBits;
   public boolean formatSent;

   public AacAdtsReader(int flags) {
      this.payloadReader = new AdtsReader(true, null, 0, "audio/mp4a-latm");
      this.packetBuffer = new ParsableByteArray(2048);
      this.headerBuffer = new ParsableByteArray(10);
      byte[] header = this.headerBuffer.getData();
      // Shares headerBuffer's array, so bit reads see the bytes last peeked into it.
      adtsBits = new ParsableBitArray(header, header.length);
   }

   @Override
   public void seek(long position, long timeUs) {
      this.outputStarted = false;
      this.payloadReader.seek();
      this.firstTimestamp = timeUs;
   }

   @Override
   public boolean sniff(ExtractorInput input) throws IOException {
      int startPosition = 0;
      while (true) {
         input.peekFully(this.headerBuffer.getData(), 0, 10);
         this.headerBuffer.setPosition(0);
         // 4801587 is the "ID3" tag marker; leading tags are skipped below.
         if (this.headerBuffer.readUnsignedInt24() != 4801587) {
            input.resetPeekPosition();
            input.advancePeekPosition(startPosition);
            if (this.firstFrameOffset == -1L) {
               this.firstFrameOffset = startPosition;
            }

            int position = startPosition;
            int validFrames = 0;
            int totalFrameSize = 0;
            // Needs four headers in a row, each where the previous frame's length points; a bad
            // header resets the run and resyncs one byte on. Only resync bytes count toward the
            // 8192 limit, since position does not move while frames chain.
            do {
               DefaultExtractorInput source = (DefaultExtractorInput) input;
               source.peekFully(this.headerBuffer.getData(), 0, 2, false);
               this.headerBuffer.setPosition(0);
               // Keeps the 12 sync bits and the 2 layer bits, so a header must start 0xFFF with
               // layer 0.
               if ((this.headerBuffer.readUnsignedShort() & 0xfff6) == 65520) {
                  // Checked before this frame's size is added: with four 100-byte frames the
                  // fourth header sees 300, which is above 188.
                  if (++validFrames >= 4 && totalFrameSize > 188) {
                     return true;
                  }

                  source.peekFully(this.headerBuffer.getData(), 0, 4, false);
                  // These are header bytes 2 to 5, so bit 14 is header bit 30, where the 13-bit
                  // frame length, header included, starts.
                  this.adtsBits.setPosition(14);
                  int frameSize = this.adtsBits.readBits(13);
                  if (frameSize > 6) {
                     // 6 bytes are already peeked, so this reaches the next header; a length of 6
                     // or less triggers a resync.
                     source.advancePeekPosition(frameSize - 6, false);
                     totalFrameSize += frameSize;
                     continue;
                  }

                  position++;
                  source.resetPeekPosition();
                  source.advancePeekPosition(position, false);
               } else {
                  position++;
                  source.resetPeekPosition();
                  source.advancePeekPosition(position, false);
               }

               validFrames = 0;
               totalFrameSize = 0;
            } while (position - startPosition < 8192);

            return false;
         }

         // Skips the version and flags bytes; the synchsafe size excludes the 10 header bytes
         // already peeked.
         this.headerBuffer.skipBytes(3);
         int tagSize = this.headerBuffer.readSynchSafeInt();
         startPosition += tagSize + 10;
         input.advancePeekPosition(tagSize);
      }
   }

   @Override
   public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
      this.output.getClass();
      input.getLength();
      int bytesRead = input.read(this.packetBuffer.getData(), 0, 2048);
      boolean isEnd = bytesRead == -1;
      // Published before the end check, built with C.TIME_UNSET, so even empty input gets a seek
      // map.
      if (!this.formatSent) {
         this.output.seekMap(new UnseekableMap(-9223372036854775807L));
         this.formatSent = true;
      }
      if (isEnd) return -1;
      this.packetBuffer.setPosition(0);
      this.packetBuffer.setLimit(bytesRead);
      if (!this.outputStarted) {
         this.payloadReader.packetStarted(this.firstTimestamp, TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR);
         this.outputStarted = true;
      }
      this.payloadReader.consume(this.packetBuffer);
      return 0;
   }

   @Override
   public void init(ExtractorOutput output) {
      this.output = output;
      TsPayloadReader.TrackIdGenerator trackIdGenerator = new TsPayloadReader.TrackIdGenerator(0, 1);
      this.payloadReader.createTracks(output, trackIdGenerator);
      output.endTracks();
   }

   @Override
   public void release() {
   }
}
