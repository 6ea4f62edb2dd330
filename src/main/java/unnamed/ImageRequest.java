/*
 * Holds one image load's settings, fixed when built. The constructor copies the builder's fields
 * and takes data, size resolver and scale as worked out by ImageRequestBuilder.build. Cache
 * policies fall back to the defaults one at a time wherever the builder left them null, while the
 * dispatchers, transition, precision, bitmap config and hardware flag always come from the
 * defaults. newBuilder turns a request back into a builder for changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.Lifecycle;

import coil.request.CachePolicy;
import coil.size.Precision;
import coil.size.Scale;
import coil.size.SizeResolver;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * One image to load: its data (a URL, Uri, File, resource id...), where it goes and how. Values
 * the builder leaves unset come from the loader's ImageOptions. Built by ImageRequestBuilder.
 */
public final class ImageRequest {
    public final Context context;
    /**
     * When built through ImageRequestBuilder.build this is never null, since NullRequestData takes
     * the place of missing data.
     */
    public final Object data;
    public final Target target;
    /** Null: the request is not tied to a lifecycle. */
    public final Lifecycle lifecycle;
    public final SizeResolver sizeResolver;
    public final Scale scale;
    /** Null: the key the loader's keyers give the data. */
    public final String diskCacheKey;
    public final Drawable errorDrawable;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;
    /**
     * Kept so that newBuilder carries the same defaults into the next request.
     */
    public final ImageOptions defaults;
    public final CoroutineDispatcher interceptorDispatcher;
    public final CoroutineDispatcher fetcherDispatcher;
    public final CoroutineDispatcher decoderDispatcher;
    public final TransitionProvider transitionFactory;
    public final Precision precision;
    public final Bitmap.Config bitmapConfig;
    public final boolean allowHardware;

    /**
     * Package-private, so requests are made through ImageRequestBuilder.build.
     */
    ImageRequest(ImageRequestBuilder builder, Object data, SizeResolver sizeResolver, Scale scale) {
        ImageOptions defaults = builder.defaults;
        this.context = builder.context;
        this.data = data;
        this.target = builder.target;
        this.lifecycle = builder.lifecycle;
        this.sizeResolver = sizeResolver;
        this.scale = scale;
        this.diskCacheKey = builder.diskCacheKey;
        this.errorDrawable = builder.errorDrawable;
        // Each policy falls back on its own: if only diskCachePolicy was set on the builder,
        // memory and network come from the defaults.
        this.memoryCachePolicy = builder.memoryCachePolicy != null ? builder.memoryCachePolicy : defaults.memoryCachePolicy;
        this.diskCachePolicy = builder.diskCachePolicy != null ? builder.diskCachePolicy : defaults.diskCachePolicy;
        this.networkCachePolicy = builder.networkCachePolicy != null ? builder.networkCachePolicy : defaults.networkCachePolicy;
        this.defaults = defaults;
        // The builder has no setters for these, so the defaults alone decide them.
        this.interceptorDispatcher = defaults.dispatcher;
        this.fetcherDispatcher = defaults.fetchDispatcher;
        this.decoderDispatcher = defaults.decodeDispatcher;
        this.transitionFactory = defaults.transitionFactory;
        this.precision = defaults.precision;
        this.bitmapConfig = defaults.bitmapConfig;
        this.allowHardware = defaults.allowHardware;
    }

    /**
     * The builder gets this request's own context, so it keeps the worked-out scale; calling
     * target on it clears the scale and makes build work it out again.
     */
    public ImageRequestBuilder newBuilder() {
        return new ImageRequestBuilder(this, context);
    }
}
