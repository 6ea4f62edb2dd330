package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.example.teamplayer.MainActivity;

import java.util.function.Supplier;

import kotlinx.coroutines.CoroutineScope;

/**
 * The home screen's channel info overlay over contentFrame (HomePresenter builds it). The panel
 * projection (PanelStateCollector) sets enabled (the info setting), asks allowed and requested
 * (ValueSources returning a Boolean), inflates binding once and queues the show (pendingTask,
 * which DispatchRunnable 11 clears). channel (a ValueSource) gives the channel shown, if any.
 */
public class OverlayController extends InfoPanelController {
    public final FrameLayout container;
    public final CoroutineScope scope;
    public final ValueSource channel;
    public final ValueSource allowed;
    public final ValueSource requested;
    public Object enabled = Boolean.TRUE;
    public ChannelInfoBinding binding;
    public Object program;

    public OverlayController(MainActivity activity, FrameLayout container, PlayerViewModel2 viewModel, CoroutineScope scope,
            ValueSource channel, ValueSource allowed, ValueSource requested) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.scope = scope;
        this.channel = channel;
        this.allowed = allowed;
        this.requested = requested;
        this.enabledSetting = (Supplier<Boolean>) () -> Boolean.TRUE.equals(enabled);
    }

    public boolean hasChannel() {
        return channel.invoke() != null;
    }

    public void bind(ChannelInfoBinding binding) {
        this.binding = binding;
    }

    @Override
    public boolean isShowing() {
        return Boolean.TRUE.equals(requested.invoke());
    }

    @Override
    public void showInfo(int page, Object program) {
        this.program = program;
        if (binding != null) binding.root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        Object pending = pendingTask;
        if (binding != null) {
            if (pending instanceof Runnable) binding.root.removeCallbacks((Runnable) pending);
            binding.root.setVisibility(View.GONE);
        }
        pendingTask = null;
    }

    /** The show of the overlay posted for a later turn (PanelStateCollector), removed by the next pass. */
    public Object pendingShow;
}
