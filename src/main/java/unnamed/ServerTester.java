package unnamed;

import com.example.teamplayer.MainActivity;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import kotlinx.coroutines.CoroutineScope;

/** Measures servers: the time (ms) to open a connection to a host, -1 when it fails. */
public class ServerTester {
    public final MainActivity activity;
    public final CoroutineScope scope;
    public final Object listener;

    public ServerTester(MainActivity activity, CoroutineScope scope, Object listener) {
        this.activity = activity;
        this.scope = scope;
        this.listener = listener;
    }

    /** Connect time to host (a URL or host[:port]) in ms, -1 when it cannot be reached in 3 s. Blocks. */
    public static long ping(String host) {
        try {
            URI uri = URI.create(host.contains("://") ? host : "http://" + host);
            int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
            }
            return (System.nanoTime() - start) / 1_000_000L;
        } catch (Exception e) {
            return -1L;
        }
    }
}
