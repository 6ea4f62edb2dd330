package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import coil.request.CachePolicy;
import coil.request.NullRequestData;
import coil.size.Scale;
import coil.size.Size;
import coil.size.SizeResolver;
import coil.size.SizeResolvers;
import coil.size.ViewSizeResolvers;

/**
 * Builds an ImageRequest. Unset cache policies come from defaults; with no size given, a target's
 * view gives the size (once laid out), else the image keeps its own size.
 */
public final class ImageRequestBuilder {
    public final Context context;
    public Object data;
    public Target target;
    public Lifecycle lifecycle;
    public SizeResolver sizeResolver;
    public String diskCacheKey;
    public Drawable errorDrawable;
    public CachePolicy memoryCachePolicy;
    public CachePolicy diskCachePolicy;
    public CachePolicy networkCachePolicy;
    public ImageOptions defaults = ImageOptionsDefaults.DEFAULT;
    /** The scale worked out from the target's view before; null works it out again at build. */
    public Scale overrideValue;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    /** A builder holding the request's values; the worked-out scale is kept for the same context only. */
    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        this.data = request.data;
        this.target = request.target;
        this.lifecycle = request.lifecycle;
        this.sizeResolver = request.sizeResolver;
        this.diskCacheKey = request.diskCacheKey;
        this.errorDrawable = request.errorDrawable;
        this.memoryCachePolicy = request.memoryCachePolicy;
        this.diskCachePolicy = request.diskCachePolicy;
        this.networkCachePolicy = request.networkCachePolicy;
        this.defaults = request.defaults;
        this.overrideValue = request.context == context ? request.scale : null;
    }

    public ImageRequestBuilder data(Object data) {
        this.data = data;
        return this;
    }

    public ImageRequestBuilder target(Target target) {
        this.target = target;
        this.overrideValue = null;
        return this;
    }

    public ImageRequestBuilder target(ImageView view) {
        return target(new ImageViewTarget(view));
    }

    public ImageRequestBuilder lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public ImageRequestBuilder error(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    public ImageRequestBuilder diskCacheKey(String key) {
        this.diskCacheKey = key;
        return this;
    }

    public ImageRequestBuilder memoryCachePolicy(CachePolicy policy) {
        this.memoryCachePolicy = policy;
        return this;
    }

    public ImageRequestBuilder diskCachePolicy(CachePolicy policy) {
        this.diskCachePolicy = policy;
        return this;
    }

    public ImageRequestBuilder networkCachePolicy(CachePolicy policy) {
        this.networkCachePolicy = policy;
        return this;
    }

    public ImageRequest build() {
        View view = target != null ? target.getView() : null;
        SizeResolver size = sizeResolver;
        if (size == null) {
            size = view != null ? ViewSizeResolvers.create(view) : SizeResolvers.create(Size.ORIGINAL);
        }
        Scale scale = overrideValue;
        if (scale == null) {
            // A cropping ImageView fills its bounds; any other view fits the image inside them.
            ImageView.ScaleType type = view instanceof ImageView ? ((ImageView) view).getScaleType() : null;
            scale = type == ImageView.ScaleType.CENTER_CROP ? Scale.FILL : Scale.FIT;
        }
        return new ImageRequest(this, data != null ? data : NullRequestData.INSTANCE, size, scale);
    }
}
