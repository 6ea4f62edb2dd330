package unnamed;

import android.view.View;

/** A view binding's child lookup under the name PanelStateCollector calls it (ViewBinder's). */
public final class BindingUtils {
    private BindingUtils() {
    }

    /** The descendant of rootView with the id, or null. */
    public static View findChild(View rootView, int id) {
        return ViewBinder.findChildViewById(rootView, id);
    }
}
