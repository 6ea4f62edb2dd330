package unnamed;

/** Video codec families told apart by MIME type (AutostartStateCodec.codecTypeOf). */
public enum CodecType {
    AVC,
    HEVC,
    VP9,
    AV1,
    OTHER;

    public static final Companion Companion = new Companion();

    /** The enum's companion (its static helpers live in AutostartStateCodec). */
    public static final class Companion {
        private Companion() {
        }
    }
}
