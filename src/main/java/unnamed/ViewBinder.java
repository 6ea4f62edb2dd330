package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookups: finds a view by id among the children of an inflated row.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    /** The first view with the id under one of rootView's direct children, or null. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** findChildViewById, as ActionDispatcher's panel bindings call it. */
    public static View findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
