package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Pings the current server off the main thread and shows the time in the ping row. */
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
            long ms = ServerTester.ping(server.host);
            binding.pingValue.post(() -> {
                binding.pingValue.setText(ms >= 0 ? ms + " ms" : "\u2014");
                binding.pingStatus.setVisibility(android.view.View.GONE);
                panel.pingRunning = false;
            });
        }).start();
        return Unit.INSTANCE;
    }
}
