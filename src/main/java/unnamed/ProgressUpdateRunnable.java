package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted to an onboarding progress track to size its fill once the track has its width: the fill
 * gets percent of the track's inner width. kind 0 is the Loading phase's track (progressContainer
 * and bodyView), kind 1 the guide phase's (progressFrame and footerView).
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final OnboardingPanel panel;
    public final int percent;
    public final int kind;

    public ProgressUpdateRunnable(OnboardingPanel panel, int percent, int kind) {
        this.panel = panel;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        ViewGroup track = kind == 0 ? panel.progressContainer : panel.progressFrame;
        View fill = kind == 0 ? panel.bodyView : panel.footerView;
        if (track == null || fill == null) {
            return;
        }
        int inner = track.getWidth() - track.getPaddingLeft() - track.getPaddingRight();
        ViewGroup.LayoutParams params = fill.getLayoutParams();
        if (params == null || inner <= 0) {
            return;
        }
        int width = inner * Math.max(0, Math.min(100, percent)) / 100;
        if (params.width != width) {
            params.width = width;
            fill.setLayoutParams(params);
        }
    }
}
