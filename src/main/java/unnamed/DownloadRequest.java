package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * A text or stream request for FileDownloader.fetchText and fetchStream: url, headers, method
 * and body, a tag for log lines, the retry policy and the timeouts. The recovered call reads
 * DownloadRequest(url, headers, tag, policy, timeouts, 2): 2 is the Kotlin default-argument
 * mask (method GET, no body).
 */
public final class DownloadRequest {
    public final String url;
    public final Map<String, String> headers;
    public final String method;
    public final String body;
    public final String tag;
    public final RetryPolicy retryPolicy;
    public final Timeouts requestConfig;

    public DownloadRequest(String url, Map<String, String> headers, String method, String body, String tag,
                           RetryPolicy retryPolicy, Timeouts requestConfig) {
        this.url = url;
        this.headers = headers != null ? headers : Collections.emptyMap();
        this.method = method != null ? method : "GET";
        this.body = body;
        this.tag = tag;
        this.retryPolicy = retryPolicy != null ? retryPolicy : RetryPolicy.DEFAULT;
        this.requestConfig = requestConfig != null ? requestConfig : new Timeouts(null, null, null, 15);
    }

    public DownloadRequest(String url, Map<String, String> headers, String tag, RetryPolicy retryPolicy,
                           Timeouts requestConfig, int defaultsMask) {
        this(url, headers, "GET", null, tag, retryPolicy, requestConfig);
    }
}
