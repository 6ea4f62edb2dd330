package unnamed;

import android.net.Uri;

import java.net.DatagramSocket;
import java.util.Locale;

public final class RtpDataSource implements DataSource {
    public RtpDataSource fallbackSource;
    public final UdpDataSource udpSource = new UdpDataSource(NumberUtils.checkedCast(8000L));

    @Override // unnamed.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        this.udpSource.addTransferListener(transferListener);
    }

    @Override // unnamed.DataSource
    public final String getTransport() {
        int localPort = getLocalPort();
        Checks.checkState(localPort != -1);
        String tag = StringConstants.TAG;
        Locale locale = Locale.US;
        return StringFormats.format(localPort, localPort + 1, "RTP/AVP;unicast;client_port=", "-");
    }

    @Override // unnamed.DataSource
    public final void close() {
        this.udpSource.close();
        RtpDataSource rtpDataSource = this.fallbackSource;
        if (rtpDataSource != null) {
            // A fallback source, if one is set, is closed together with the UDP source.
            rtpDataSource.close();
        }
    }

    @Override // unnamed.DataSource
    public final int getLocalPort() {
        DatagramSocket datagramSocket = this.udpSource.socket;
        int port = datagramSocket == null ? -1 : datagramSocket.getLocalPort();
        if (port == -1) {
            return -1;
        }
        return port;
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) throws DataSourceException {
        this.udpSource.open(dataSpec);
        // Always reports -1 for the length, whatever the UDP source opened.
        return -1L;
    }

    @Override // unnamed.DataSource
    public final boolean isNetwork() {
        return true;
    }

    @Override // unnamed.DataSource
    public final int read(byte[] buffer, int offset, int length) throws DataSourceException {
        try {
            return this.udpSource.read(buffer, offset, length);
        } catch (DataSourceException e) {
            // An exception with reason 2002 is reported as end of input (-1). Any other reason is
            // rethrown.
            if (e.reason == 2002) {
                return -1;
            }
            throw e;
        }
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        return this.udpSource.uri;
    }

    @Override // unnamed.DataSource
    public final ResponseHeaders getResponseHeaders() {
        return null;
    }
}
