package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What an image request ends in: a SuccessResult or a FailureResult.
 */
public abstract class RequestResult {
    public final ImageRequest request;

    protected RequestResult(ImageRequest request) {
        this.request = request;
    }

    /**
     * The drawable to show: the image, or the request's error drawable (may be null).
     */
    public abstract Drawable getDrawable();
}
