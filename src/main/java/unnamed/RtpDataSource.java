/*
 * RTP data channel over a single UDP socket, with the default maximum packet size and an 8000 ms
 * socket timeout. Calls go straight to udpSource. getTransport builds the transport string from
 * the local port, which exists only after open. read turns one kind of read failure into end of
 * input. close also closes fallbackSource when one is set.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.UdpDataSource;
import androidx.media3.exoplayer.rtsp.RtpDataChannel;
import androidx.media3.exoplayer.rtsp.RtspMessageChannel;

import com.google.common.primitives.Ints;

import java.util.Locale;

public final class RtpDataSource implements RtpDataChannel {
    public RtpDataSource fallbackSource;
    public final UdpDataSource udpSource = new UdpDataSource(UdpDataSource.DEFAULT_MAX_PACKET_SIZE, Ints.checkedCast(8000L));

    @Override // unnamed.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        this.udpSource.addTransferListener(transferListener);
    }

    @Override // unnamed.DataSource
    public final String getTransport() {
        int localPort = getLocalPort();
        // checkState throws if the socket is not open. Port 5000 gives
        // RTP/AVP;unicast;client_port=5000-5001, because an RTSP transport header names a pair of
        // ports.
        Assertions.checkState(localPort != -1);
        String tag = Util.DEVICE_DEBUG_INFO;
        Locale locale = Locale.US;
        return Util.formatInvariant("RTP/AVP;unicast;client_port=%d-%d", localPort, localPort + 1);
    }

    @Override // unnamed.DataSource
    public final void close() {
        this.udpSource.close();
        RtpDataSource rtpDataSource = this.fallbackSource;
        if (rtpDataSource != null) {
            rtpDataSource.close();
        }
    }

    @Override // unnamed.DataSource
    public final int getLocalPort() {
        int port = this.udpSource.getLocalPort();
        // -1 means no socket is open yet.
        if (port == -1) {
            return -1;
        }
        return port;
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) throws DataSourceException {
        // -1 reports an unknown length, since a UDP stream has no fixed size.
        this.udpSource.open(dataSpec);
        return -1L;
    }

    /**
     * Returning true tells the loader to close this channel when loading finishes.
     */
    @Override // unnamed.DataSource
    public final boolean needsClosingOnLoadCompletion() {
        return true;
    }

    @Override // unnamed.DataSource
    public final int read(byte[] buffer, int offset, int length) throws DataSourceException {
        try {
            return this.udpSource.read(buffer, offset, length);
        } catch (DataSourceException e) {
            // A DataSourceException with reason 2002 becomes -1, the end-of-input result. Any
            // other reason is rethrown.
            if (e.reason == 2002) {
                return -1;
            }
            throw e;
        }
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        return this.udpSource.getUri();
    }

    @Override // unnamed.DataSource
    public final RtspMessageChannel.InterleavedBinaryDataListener getInterleavedBinaryDataListener() {
        // There is no listener because this channel receives RTP over UDP rather than interleaved
        // in the RTSP connection.
        return null;
    }
}
