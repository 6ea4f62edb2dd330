package unnamed;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

/**
 * Where the resume dialog of an archived programme lives (AppComponent.resumeRouter): the
 * activity and container it is drawn in, its styles, the dialog once built (resumePanel), and what
 * its buttons do (onContinue plays from the bookmark, onStartOver from the start, onDismiss after
 * a dismiss), set by whoever plays the archive.
 */
public final class RemoteKeyRouter {
    public Object resumePanel;
    public final Object activity;
    public final Object container;
    public Object primaryStyle = "flat";
    public Object secondaryStyle = "semi";
    public Runnable onContinue;
    public Runnable onStartOver;
    public Runnable onDismiss;
    /** The resume offer of an archived programme the panel projection shows (kind 7); null hides it. */
    public final kotlinx.coroutines.flow.MutableStateFlow<ArchiveEvent> events =
            kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);

    public RemoteKeyRouter(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
