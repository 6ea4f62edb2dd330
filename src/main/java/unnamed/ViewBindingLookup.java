package unnamed;

import android.view.View;

/** A view binding's child lookup under the name KeyEventHandler calls it (ViewBinder's). */
public final class ViewBindingLookup {
    private ViewBindingLookup() {
    }

    /** The descendant of rootView with the id, or null. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBinder.findChildViewById(rootView, id);
    }
}
