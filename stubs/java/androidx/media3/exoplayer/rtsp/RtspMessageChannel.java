/*
 * STAND-IN, not the library: media3-exoplayer-rtsp is served at no version. Only the nested
 * listener type that RtpDataChannel (stand-in) names is here; no RTSP message is read or sent.
 */
package androidx.media3.exoplayer.rtsp;

/** The RTSP message channel; here only the name of its interleaved-data listener type. */
public final class RtspMessageChannel {

    private RtspMessageChannel() {
    }

    /** Receives RTP data that arrives interleaved in the RTSP connection. */
    public interface InterleavedBinaryDataListener {
    }
}
