/*
 * Wraps a single ImageView as a request's target. The builder reads the view through getView to
 * find its size and whether it crops, and setDrawable shows the loaded drawable in it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a request's drawable in an ImageView.
 */
public final class ImageViewTarget implements Target {
    public final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public ImageView getView() {
        return view;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
