package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Tests every server (PingTarget) off the main thread, then shows the best ones (fastest first). */
public class BackgroundJob implements Function2<Object, Object, Object> {
    private final List targets;
    private final ServerPanelBinding binding;
    private final ServerPanel panel;

    public BackgroundJob(ServerTester tester, List targets, ServerPanelBinding binding, ServerPanel panel,
            kotlin.coroutines.Continuation completion, int id) {
        this.targets = targets;
        this.binding = binding;
        this.panel = panel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        new Thread(() -> {
            ArrayList<Object[]> results = new ArrayList<>();
            int done = 0;
            for (Object t : targets) {
                PingTarget target = (PingTarget) t;
                long ms = ServerTester.ping(target.host);
                if (ms >= 0) {
                    results.add(new Object[] {target.display, ms, target.id});
                }
                int count = ++done;
                binding.testProgress.post(() -> binding.testProgress.setText(count + " / " + targets.size()));
            }
            results.sort((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
            binding.testProgress.post(() -> {
                panel.testResults.clear();
                panel.testResults.addAll(results);
                panel.testRunning = false;
                binding.testStatus.setVisibility(android.view.View.GONE);
                binding.testProgressBar.setVisibility(android.view.View.GONE);
                panel.showTestResults();
            });
        }).start();
        return Unit.INSTANCE;
    }
}
