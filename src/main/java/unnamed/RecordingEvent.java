package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The client's context-bound interceptor (TlsClientFactory adds it first). The recovered sources
 * show only its construction with the app's context, not what it adds to a request, so it passes
 * each request on unchanged.
 */
public final class RecordingEvent implements Interceptor {
    public final Context context;

    public RecordingEvent(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
