package unnamed;

import android.view.View;

/** A view binding's child lookup under the name the guide panel calls it (ViewBinder's). */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The descendant of rootView with the id, or null. */
    public static View findChild(View rootView, int id) {
        return ViewBinder.findChildViewById(rootView, id);
    }
}
