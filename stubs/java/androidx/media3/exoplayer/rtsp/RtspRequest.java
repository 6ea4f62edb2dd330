/*
 * STAND-IN, not the library: media3-exoplayer-rtsp is served at no version. A plain value holding
 * one RTSP request as the RtspClient stand-in builds it; it is never written to a connection.
 */
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import java.util.Map;

/** One RTSP request: its URI, method (4 is OPTIONS, as in the library), session id and headers. */
public final class RtspRequest {
    public static final int METHOD_OPTIONS = 4;

    public final Uri uri;
    public final int method;
    public final String sessionId;
    public final Map<String, String> headers;

    public RtspRequest(Uri uri, int method, String sessionId, Map<String, String> headers) {
        this.uri = uri;
        this.method = method;
        this.sessionId = sessionId;
        this.headers = headers;
    }
}
