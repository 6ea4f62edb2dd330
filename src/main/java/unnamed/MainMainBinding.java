package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.example.teamplayer.R;

/**
 * The views of the main layout (activity_main) that the home screen draws into: the root frame,
 * contentFrame (the guide layer and the channel info overlay) and panelFrame (the OSD).
 */
public final class MainMainBinding {
    public final FrameLayout rootFrame;
    public final FrameLayout contentFrame;
    public final FrameLayout panelFrame;

    public MainMainBinding(FrameLayout rootFrame, FrameLayout contentFrame, FrameLayout panelFrame) {
        this.rootFrame = rootFrame;
        this.contentFrame = contentFrame;
        this.panelFrame = panelFrame;
    }

    /** The binding of the activity's content view (setContentView(R.layout.activity_main) first). */
    public static MainMainBinding bind(Activity activity) {
        return new MainMainBinding(activity.findViewById(R.id.rootFrame), activity.findViewById(R.id.contentFrame),
                activity.findViewById(R.id.panelFrame));
    }
}
