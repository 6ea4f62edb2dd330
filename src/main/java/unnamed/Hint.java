package unnamed;

import android.view.View;

/** A hint shown in a HintPanel (its current one); dismiss() hides it. */
public class Hint {
    public final HintPanel panel;

    public Hint(HintPanel panel) {
        this.panel = panel;
    }

    public void dismiss() {
        if (panel.current == this) {
            panel.current = null;
        }
        panel.container.setVisibility(View.GONE);
    }
}
