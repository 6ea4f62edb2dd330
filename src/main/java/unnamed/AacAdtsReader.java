package unnamed;

public final class AacAdtsReader implements MediaExtractor {
   public long firstFrameOffset = -1L;
   public long firstTimestamp;
   public ExtractorSink output;
   public boolean outputStarted;
   public final AdtsPayloadReader payloadReader;
   public final ParsableBytes headerBuffer;
   public final ParsableBytes packetBuffer;
   public final BitReader adtsBits;
   public boolean formatSent;

   /**
    * The bit reader wraps headerBuffer's array, so bytes peeked into headerBuffer.data are what
    * adtsBits reads.
    */
   public AacAdtsReader(int flags) {
      this.payloadReader = new AdtsPayloadReader(0, null, "audio/mp4a-latm", true);
      this.packetBuffer = new ParsableBytes(2048);
      this.headerBuffer = new ParsableBytes(10);
      byte[] header = this.headerBuffer.data;
      adtsBits = new BitReader(header.length, header);
   }

   @Override
   public void seek(long position, long timeUs) {
      this.outputStarted = false;
      this.payloadReader.seek();
      this.firstTimestamp = timeUs;
   }

   /**
    * Skips any leading ID3 tags, then scans at most 8192 bytes past them. It accepts only four
    * consecutive ADTS frames totalling more than 188 bytes.
    */
   @Override
   public boolean sniff(ExtractorSource input) {
      int startPosition = 0;
      while (true) {
         input.peekFully(this.headerBuffer.data, 0, 10);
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
            do {
               DefaultExtractorSource source = (DefaultExtractorSource) input;
               source.peekFullyOrEnd(this.headerBuffer.data, 0, 2, false);
               this.headerBuffer.setPosition(0);
               // Keeps the 12 sync bits and the two layer bits, which must be zero. The version
               // and protection bits are ignored.
               if ((this.headerBuffer.readUnsignedShort() & 0xfff6) == 65520) {
                  if (++validFrames >= 4 && totalFrameSize > 188) {
                     return true;
                  }

                  source.peekFullyOrEnd(this.headerBuffer.data, 0, 4, false);
                  this.adtsBits.skipBits(14);
                  int frameSize = this.adtsBits.readBits(13);
                  // A frame must be longer than the 6 header bytes already peeked. A smaller
                  // length is treated as a false sync.
                  if (frameSize > 6) {
                     source.advancePeek(frameSize - 6, false);
                     totalFrameSize += frameSize;
                     continue;
                  }

                  // On a false sync the scan restarts one byte further on, and the frame counts
                  // reset.
                  position++;
                  source.peekBufferPosition = 0;
                  source.advancePeek(position, false);
               } else {
                  position++;
                  source.peekBufferPosition = 0;
                  source.advancePeek(position, false);
               }

               validFrames = 0;
               totalFrameSize = 0;
            } while (position - startPosition < 8192);

            return false;
         }

         this.headerBuffer.skipBytes(3);
         int tagSize = this.headerBuffer.readSynchSafeInt();
         // The ID3 size field excludes the tag's 10-byte header.
         startPosition += tagSize + 10;
         input.advancePeekPosition(tagSize);
      }
   }

   @Override
   public int read(ExtractorSource input, SeekPosition seekPosition) throws ReadException, DecodeException, ExtractException, CorruptDataException, InputException, BufferReadException {
      this.output.getClass();
      input.getLength();
      int bytesRead = input.read(this.packetBuffer.data, 0, 2048);
      boolean isEnd = bytesRead == -1;
      if (!this.formatSent) {
         // Sent once, before the end check, so even an empty stream reports an unseekable map.
         this.output.setSeekMap(new UnseekableMap(-9223372036854775807L));
         this.formatSent = true;
      }
      if (isEnd) return -1;
      this.packetBuffer.setPosition(0);
      this.packetBuffer.setLimit(bytesRead);
      if (!this.outputStarted) {
         // The timestamp from the last seek is applied only to the first read after it.
         this.payloadReader.timeUs = this.firstTimestamp;
         this.outputStarted = true;
      }
      this.payloadReader.consume(this.packetBuffer);
      // 0 means continue reading; -1 above means end of input.
      return 0;
   }

   @Override
   public void init(ExtractorSink output) {
      this.output = output;
      TrackIdSource trackIdGenerator = new TrackIdSource(0, 1);
      this.payloadReader.createTracks(output, trackIdGenerator);
      output.endTracks();
   }

   @Override
   public void release() {
   }
}
