package unnamed;

import android.view.ViewGroup;

/**
 * Posted layout work of the guide panel, by kind. Kind 0 sizes the details' progress fill to
 * percent (0 to 100) of its bar's width.
 */
public final class ProgressUpdater implements Runnable {
    public final PanelViews views;
    public final float percent;
    public final int kind;

    public ProgressUpdater(PanelViews views, float percent, int kind) {
        this.views = views;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new IllegalStateException("ProgressUpdater kind " + kind + " is not in this build");
        }
        int width = views.flInfoProgress.getWidth();
        ViewGroup.LayoutParams params = views.infoProgressFill.getLayoutParams();
        params.width = (int) (width * Math.max(0f, Math.min(100f, percent)) / 100f);
        views.infoProgressFill.setLayoutParams(params);
    }
}
