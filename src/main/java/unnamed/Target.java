package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Where an image request's result goes: a view that shows a drawable.
 */
public interface Target {

    View getView();

    void setDrawable(Drawable drawable);

    /**
     * Delivers a result value: a Drawable is shown, anything else (a failure's error) clears the view.
     */
    default void deliver(Object value) {
        setDrawable(value instanceof Drawable ? (Drawable) value : null);
    }
}
