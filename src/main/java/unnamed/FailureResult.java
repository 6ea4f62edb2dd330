package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A request that failed: the error, and the request's error drawable to show (may be null).
 */
public final class FailureResult extends RequestResult {
    public final Drawable errorDrawable;
    public final Throwable error;

    public FailureResult(ImageRequest request, Drawable errorDrawable, Throwable error) {
        super(request);
        this.errorDrawable = errorDrawable;
        this.error = error;
    }

    @Override
    public Drawable getDrawable() {
        return errorDrawable;
    }
}
