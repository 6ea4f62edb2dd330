package unnamed;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of the onboarding overlay (layout overlay_onboarding): the root frame, the step's
 * content frame (flContent), the top progress bar and its percent, the step label, title and
 * subtitle, and the skip and confirm (tvAction) buttons.
 */
public final class MainBinding {
    public final FrameLayout rootFrame;
    public final FrameLayout stepContainer;
    public final ProgressBar progressBar;
    public final TextView confirmButton;
    public final TextView percentText;
    public final TextView skipButton;
    public final TextView stepText;
    public final TextView subtitleText;
    public final TextView titleText;
    /** The step container again, as PanelStateCollector reads it (it fades it in on each open). */
    public final FrameLayout contentHost;

    public MainBinding(FrameLayout rootFrame, FrameLayout stepContainer, ProgressBar progressBar, TextView confirmButton,
            TextView percentText, TextView skipButton, TextView stepText, TextView subtitleText, TextView titleText) {
        this.rootFrame = rootFrame;
        this.stepContainer = stepContainer;
        this.progressBar = progressBar;
        this.confirmButton = confirmButton;
        this.percentText = percentText;
        this.skipButton = skipButton;
        this.stepText = stepText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.contentHost = stepContainer;
    }
}
