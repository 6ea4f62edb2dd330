/*
 * invoke starts a thread that picks the base URL, blocks on measureLatency and turns the pair it
 * returns into text. The text then goes to pingValue in a post to the UI thread, which also hides
 * pingStatus and clears pingRunning; invoke itself returns Unit at once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Pings the current server off the main thread (ProxyBrand.measureLatency: the median of five timed
 * requests and their jitter, at the speed-test address testServer uses) and shows them in the ping row.
 */
public class BackgroundTask implements Function2<Object, Object, Object> {
    private final Server server;
    private final ServerPanel panel;
    private final ServerPanelBinding binding;

    public BackgroundTask(Server server, ServerPanel panel, ServerPanelBinding binding,
            kotlin.coroutines.Continuation completion, int id) {
        this.server = server;
        this.panel = panel;
        this.binding = binding;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        new Thread(() -> {
            String base = TlsClientFactory.getBaseUrl().isEmpty() ? "https://" + server.host.trim() + ":8080"
                    : TlsClientFactory.getBaseUrl();
            String shown;
            try {
                kotlin.Pair latency = (kotlin.Pair) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (s, c) -> ProxyBrand.KIND_2.measureLatency(TlsClientFactory.forContext(panel.activity), base, 5, c));
                // A pair (42, 3) shows as "42 ms (± 3 ms)".
                shown = latency.getFirst() + " ms (± " + latency.getSecond() + " ms)";
            } catch (Exception e) {
                // Any failure, interruption included, shows a dash instead of figures.
                shown = "\u2014";
            }
            String text = shown;
            binding.pingValue.post(() -> {
                binding.pingValue.setText(text);
                binding.pingStatus.setVisibility(android.view.View.GONE);
                panel.pingRunning = false;
            });
        }).start();
        return Unit.INSTANCE;
    }
}
