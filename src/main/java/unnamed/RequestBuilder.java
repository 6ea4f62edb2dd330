package unnamed;

import android.content.Context;
import android.widget.ImageView;

import coil.request.CachePolicy;

/**
 * An image request being put together (the guide panel's channel logo): data is what to load
 * (a URL), the target view, and option how the caches are used; build makes the app loader's
 * ImageRequest.
 */
public final class RequestBuilder {
    public final Context context;
    public Object data;
    public ImageView target;
    public LoadOption option = LoadOption.DEFAULT;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder target(ImageView view) {
        this.target = view;
        return this;
    }

    public ImageRequest build() {
        ImageRequestBuilder builder = new ImageRequestBuilder(context).data(data);
        if (target != null) {
            builder.target(target);
        }
        if (option == LoadOption.DEFAULT) {
            builder.memoryCachePolicy(CachePolicy.ENABLED).diskCachePolicy(CachePolicy.ENABLED);
        }
        return builder.build();
    }
}
