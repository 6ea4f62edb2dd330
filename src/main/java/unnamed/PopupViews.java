package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The update popup's views: the status line, the progress group (a track with its fill), the
 * error line, the action button (install or retry), the back button and the back hint.
 */
public final class PopupViews extends BindingHolder {
    public final TextView statusText;
    public final View progressGroup;
    public final View progressTrack;
    public final View progressFill;
    public final TextView errorText;
    public final TextView actionButton;
    public final TextView backButton;
    public final TextView backHint;

    public PopupViews(View root, TextView statusText, View progressGroup, View progressTrack, View progressFill,
            TextView errorText, TextView actionButton, TextView backButton, TextView backHint) {
        super(root);
        this.statusText = statusText;
        this.progressGroup = progressGroup;
        this.progressTrack = progressTrack;
        this.progressFill = progressFill;
        this.errorText = errorText;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.backHint = backHint;
    }
}
