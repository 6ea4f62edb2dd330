package unnamed;

import android.view.View;

/**
 * Keeps a view's focus state up to date in one scheduled pass (DispatchRunnable action 12 clears
 * scheduled and runs update).
 */
public abstract class ViewFocusHelper {
    public boolean scheduled;

    public abstract void update(View view, boolean immediate);
}
