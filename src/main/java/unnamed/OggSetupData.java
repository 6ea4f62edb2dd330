package unnamed;

import androidx.media3.common.Format;

/** What an OggPayloadReader's readHeaders fills in from the header packets: the stream's format. */
public final class OggSetupData {
    public Format stats;
}
