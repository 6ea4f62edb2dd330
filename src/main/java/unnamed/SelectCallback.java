package unnamed;

import kotlin.Unit;

/**
 * A Runnable whose body is picked by kind (the build merged several small runnables into this
 * class). Kind 1: the time of an onTimeout clause (arg) is up, so the select (owner) selects it
 * with Unit. Kind 3: the search panel (owner) focused its query field (arg), whose soft keyboard
 * is shown.
 */
public final class SelectCallback implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public SelectCallback(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((SelectSession) owner).trySelect(arg, Unit.INSTANCE);
                return;
            case 3:
                // The search field (arg) was focused a moment ago: its soft keyboard is shown.
                EditTextUtils.showKeyboard((android.widget.EditText) arg, 1);
                return;
            case 8: {
                // The update popup's (owner) progress: the fill takes percent of the track's width.
                PopupViews views = (PopupViews) owner;
                android.view.ViewGroup.LayoutParams params = views.progressFill.getLayoutParams();
                params.width = views.progressTrack.getWidth() * ((DownloadProgress) arg).percent / 100;
                views.progressFill.setLayoutParams(params);
                return;
            }
            default:
                throw new IllegalStateException("No body for kind " + kind);
        }
    }
}
