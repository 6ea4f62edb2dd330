package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The end of the guide panel's slide-out (PanelStateCollector, on leaving the guide): unless a
 * later hide came (animationGeneration moved on), the panel drops its programme and its root is
 * hidden and put back in place.
 */
public final class HideCompletion implements Function0<Unit> {
    public final EpgPanel panel;
    public final int generation;
    public final PanelViews views;

    public HideCompletion(EpgPanel panel, int generation, PanelViews views) {
        this.panel = panel;
        this.generation = generation;
        this.views = views;
    }

    @Override
    public Unit invoke() {
        if (panel.animationGeneration == generation) {
            panel.overrideActive = false;
            panel.overrideProgram = null;
            View root = views.root;
            root.setVisibility(View.GONE);
            root.setTranslationX(0.0F);
        }
        return Unit.INSTANCE;
    }
}
