package unnamed;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client's logging interceptor (TlsClientFactory adds it last): one debug line per call
 * with method, URL without its query, status and time. Headers and bodies are not logged, so
 * tokens and cookies stay out of the log.
 */
public final class ChannelEvent implements Interceptor {
    private static final String TAG = "HttpClient";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String target = request.method() + " " + request.url().newBuilder().query(null).build();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            Log.d(TAG, target + " -> " + response.code() + " in " + (System.nanoTime() - start) / 1_000_000L + " ms");
            return response;
        } catch (IOException e) {
            Log.d(TAG, target + " failed: " + e);
            throw e;
        }
    }
}
