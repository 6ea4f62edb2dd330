package unnamed;

import android.widget.FrameLayout;

import com.example.teamplayer.MainActivity;

import kotlinx.coroutines.CoroutineScope;

/**
 * The activity's reminder interface (MainActivity.timerUiCtrl): the notification (timerOverlay, a
 * TimerConfig made on the first reminder), the reminder confirmation (statusText) and the badge,
 * styled by the interface theme and accent. When a reminder fires, the view model switches to its
 * channel (modeSwitcher leaves a panel screen first) and strings formats the toast.
 */
public final class TimerUiController {
    public final MainActivity activity;
    public final FrameLayout container;
    public final CoroutineScope scope;
    public final PlayerViewModel2 viewModel;
    /** Sets the screen mode (a ScreenMode). */
    public final SortCallbacks modeSwitcher;
    /** Formats a string resource with one argument. */
    public final ActionCallback strings;
    public String theme;
    public String accent;
    public Object timerOverlay;
    public Object timerBadge;
    public Object statusText;

    public TimerUiController(MainActivity activity, FrameLayout container, CoroutineScope scope, PlayerViewModel2 viewModel,
            SortCallbacks modeSwitcher, ActionCallback strings, String theme, String accent) {
        this.activity = activity;
        this.container = container;
        this.scope = scope;
        this.viewModel = viewModel;
        this.modeSwitcher = modeSwitcher;
        this.strings = strings;
        this.theme = theme;
        this.accent = accent;
    }
}
