package unnamed;

import androidx.media3.common.MimeTypes;

/**
 * Instances told apart by kind (the build merged several classes into this one). Kind 0 is
 * ExoPlaybackController's MIME type resolver: codecTypeOf maps a video MIME type to its CodecType.
 */
public final class AutostartStateCodec {
    public final int kind;

    public AutostartStateCodec(int kind) {
        this.kind = kind;
    }

    /** AVC, HEVC, VP9 or AV1 for their MIME types; OTHER for anything else, null included. */
    public static CodecType codecTypeOf(String mimeType) {
        if (mimeType == null) {
            return CodecType.OTHER;
        }
        switch (mimeType) {
            case MimeTypes.VIDEO_H264:
                return CodecType.AVC;
            case MimeTypes.VIDEO_H265:
                return CodecType.HEVC;
            case MimeTypes.VIDEO_VP9:
                return CodecType.VP9;
            case MimeTypes.VIDEO_AV1:
                return CodecType.AV1;
            default:
                return CodecType.OTHER;
        }
    }
}
