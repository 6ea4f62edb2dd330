/*
 * STAND-IN, not the library: media3-exoplayer-rtsp is served at no version. This plain class holds
 * only what the app's RTSP keep-alive (RepeatingTask, the library's KeepAliveMonitor) reads of the
 * RTSP client: the session's URI and id and its message sender. Nothing here opens a connection or
 * sends RTSP; the sender only keeps the requests it was given, in order.
 */
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The RTSP client of one session: its URI, its session id (null before SETUP) and its sender. */
public final class RtspClient {
    public final Uri uri;
    public String id;
    public final MessageSender sender = new MessageSender();

    public RtspClient(Uri uri) {
        this.uri = uri;
    }

    /** Builds requests with the session's common headers and keeps each one it is asked to send. */
    public static final class MessageSender {
        public final List<RtspRequest> sent = new ArrayList<>();

        public RtspRequest buildRequest(int method, String sessionId, Map<String, String> headers, Uri uri) {
            return new RtspRequest(uri, method, sessionId, headers);
        }

        public void send(RtspRequest request) {
            sent.add(request);
        }
    }
}
