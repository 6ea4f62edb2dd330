/*
 * STAND-IN, not the library: media3-exoplayer-rtsp is served at no version, so this plain
 * interface takes the place of its RTP data channel for the app's RtpDataSource (unnamed). It
 * declares only what that class implements besides DataSource; nothing here talks RTSP.
 */
package androidx.media3.exoplayer.rtsp;

import androidx.media3.datasource.DataSource;

/** A data source that receives one RTP stream and tells which transport it listens on. */
public interface RtpDataChannel extends DataSource {

    /** The RTSP Transport header value for this channel, e.g. "RTP/AVP;unicast;client_port=a-b". */
    String getTransport();

    /** The local port the channel receives on, or -1 while it is not open. */
    int getLocalPort();

    /** Whether the channel is to be closed once its loading has completed. */
    boolean needsClosingOnLoadCompletion();

    /** The listener for RTP data interleaved in the RTSP connection, or null when it has none. */
    RtspMessageChannel.InterleavedBinaryDataListener getInterleavedBinaryDataListener();
}
