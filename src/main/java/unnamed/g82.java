package unnamed;

import android.view.View;

/**
 * The view-binding lookup under the recovered short name ActionDispatcher2's settings binding
 * calls it by (androidx ViewBindings.findChildViewById): see ViewBinder.
 */
public final class g82 {
    private g82() {
    }

    /** The view with id under root (root included), or null. */
    public static View h(View root, int id) {
        return ViewBinder.findChildViewById(root, id);
    }
}
