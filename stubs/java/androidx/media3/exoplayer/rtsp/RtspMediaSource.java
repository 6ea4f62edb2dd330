/*
 * STAND-IN, not the library: media3-exoplayer-rtsp is served at no version. Only the factory calls
 * that ExoPlaybackController makes are here, and no RTSP source can be built: createMediaSource
 * throws, so an rtsp:// or rtspt:// stream ends in the player's error callbacks.
 */
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

/** The RTSP media source; here only its factory, which refuses to build one. */
public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    /** The factory of RTSP sources. */
    public static final class Factory {
        public boolean forceUseRtpTcp;

        /** Whether RTP is to go over the RTSP TCP connection (the rtspt scheme). */
        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            this.forceUseRtpTcp = forceUseRtpTcp;
            return this;
        }

        /** Always throws: RTSP is not in this build. */
        public MediaSource createMediaSource(MediaItem mediaItem) {
            throw new IllegalStateException("RTSP is not available in this build (media3-exoplayer-rtsp not served)");
        }
    }
}
