package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * A file download for FileDownloader.downloadFile: url, extra headers, a tag for log lines, the
 * retry policy, the timeouts, whether to resume a ".part" file, and how many bytes pass between
 * progress reports. The recovered call reads DownloadTask2(url, null, "apk_download", policy,
 * timeouts, 34): 34 is the Kotlin default-argument mask (bit 1: no extra headers, bit 5: resume
 * stays ENABLED).
 */
public final class DownloadTask2 {
    /** Progress is reported after at least this many new bytes (64 KiB). */
    public static final long DEFAULT_PROGRESS_INTERVAL = 64L * 1024L;

    public final String url;
    public final Map<String, String> headers;
    public final String tag;
    public final RetryPolicy retryPolicy;
    public final Timeouts config;
    public final ResumeSupport resume;
    public final long progressInterval;

    public DownloadTask2(String url, Map<String, String> headers, String tag, RetryPolicy retryPolicy,
                         Timeouts config, ResumeSupport resume, long progressInterval) {
        this.url = url;
        this.headers = headers != null ? headers : Collections.emptyMap();
        this.tag = tag;
        this.retryPolicy = retryPolicy != null ? retryPolicy : RetryPolicy.DEFAULT;
        this.config = config != null ? config : new Timeouts(null, null, null, 15);
        this.resume = resume != null ? resume : ResumeSupport.ENABLED;
        this.progressInterval = progressInterval > 0 ? progressInterval : DEFAULT_PROGRESS_INTERVAL;
    }

    public DownloadTask2(String url, Map<String, String> headers, String tag, RetryPolicy retryPolicy,
                         Timeouts config, int defaultsMask) {
        this(url, (defaultsMask & 2) != 0 ? null : headers, tag, retryPolicy, config, null, 0L);
    }
}
