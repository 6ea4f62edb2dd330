package unnamed;

import android.content.Context;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import okhttp3.OkHttpClient;

/**
 * The backend's HTTP client with the CSRF token it last fetched (getCsrfToken in
 * RemoteWorkCoroutine.kt, behind its check): the token is reused for csrfTtlMs after it arrived,
 * and csrfLock lets concurrent callers wait for a single fetch.
 */
public final class ApiClient {
    public final Context context;
    public final String baseUrl;
    public final OkHttpClient httpClient;
    public final long csrfTtlMs;
    public final Mutex csrfLock = MutexKt.Mutex(false);
    public volatile String csrfToken;
    public volatile long csrfFetchedAt;

    public ApiClient(Context context, String baseUrl, OkHttpClient httpClient, long csrfTtlMs) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.httpClient = httpClient;
        this.csrfTtlMs = csrfTtlMs;
    }
}
