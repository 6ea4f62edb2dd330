/*
 * Turns targets into MediaItems, then starts a plain thread that runs
 * TeamRatingProcessor.processItems under runBlocking, so invoke returns Unit at once without
 * suspending its caller. While the run goes on, the progress listener posts a count to
 * testProgress. At the end, a post to the view's UI thread replaces panel.testResults, clears
 * testRunning, hides the status views and calls showTestResults. Panel state is written only
 * inside that post, never on the worker thread.
 */
package unnamed;

import java.util.ArrayList;

import androidx.media3.common.Metadata;
import java.util.List;

import com.example.teamplayer.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Tests every server (PingTarget) off the main thread as the onboarding's server test does
 * (TeamRatingProcessor: testServer's download and HLS probe, at the speed-test address), then shows
 * the ones that passed, best rated first, with their figures.
 */
public class BackgroundJob implements Function2<Object, Object, Object> {
    private final ServerTester tester;
    private final List targets;
    private final ServerPanelBinding binding;
    private final ServerPanel panel;

    public BackgroundJob(ServerTester tester, List targets, ServerPanelBinding binding, ServerPanel panel,
            kotlin.coroutines.Continuation completion, int id) {
        this.tester = tester;
        this.targets = targets;
        this.binding = binding;
        this.panel = panel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each PingTarget becomes a MediaItem of its id, host and display. The list is filled
        // before the thread starts and is not changed afterwards.
        ArrayList<MediaItem> items = new ArrayList<>();
        for (Object t : targets) {
            PingTarget target = (PingTarget) t;
            items.add(new MediaItem(target.id, target.host, target.display));
        }
        // Only onIndexChanged does anything. It is called from the worker thread, so it posts the
        // text change, for example "3 of 10" formatted through server_test_progress_count.
        PlaylistListener progress = new PlaylistListener() {
            @Override
            public void onIndexChanged(int index, int total, MediaItem item) {
                binding.testProgress.post(() -> binding.testProgress.setText(
                        tester.activity.getString(R.string.server_test_progress_count, index, total)));
            }

            @Override
            public void onItemProgress(MediaItem item, TestState state) {
            }

            @Override
            public void onItemsChanged(PlayerState player, List results) {
            }

            @Override
            public void onItemsUpdated(List results) {
            }

            @Override
            public void onMetadataChanged(MediaItem item, Metadata metadata) {
            }
        };
        TeamRatingProcessor processor = new TeamRatingProcessor(tester.activity, tester.scope, 0.0);
        // Blocking runBlocking runs on its own thread, so neither the main thread nor the calling
        // coroutine waits for the whole test.
        new Thread(() -> {
            List results;
            try {
                results = (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (s, c) -> processor.processItems(items, progress, c));
            } catch (InterruptedException e) {
                // Only an interrupt is caught, and it ends the run with an empty result list.
                results = new ArrayList();
            }
            // A final copy, because results is assigned in two branches and the lambda needs one
            // value.
            List shown = results;
            binding.testProgress.post(() -> {
                panel.testResults.clear();
                panel.testResults.addAll(shown);
                // testRunning turns false only once the results are in place.
                panel.testRunning = false;
                binding.testStatus.setVisibility(android.view.View.GONE);
                binding.testProgressBar.setVisibility(android.view.View.GONE);
                panel.showTestResults();
            });
        }).start();
        return Unit.INSTANCE;
    }
}
