package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Reports the update download's progress into its {@link UpdateDownload#events} as a
 * DownloadProgress, once per new whole percent (a size the server does not name reports nothing).
 * When the download's coroutine is cancelled, the next report throws CancellationException, which
 * ends the download.
 */
public final class DownloadProgressReporter implements ProgressListener {
    public final CoroutineScope scope;
    public final UpdateDownload download;
    private int lastPercent = -1;

    public DownloadProgressReporter(CoroutineScope scope, UpdateDownload download) {
        this.scope = scope;
        this.download = download;
    }

    @Override
    public void onProgress(long written, long total) {
        if (!CoroutineScopeKt.isActive(scope)) {
            throw new CancellationException("update download cancelled");
        }
        if (total <= 0L) {
            return;
        }
        int percent = (int) Math.max(0L, Math.min(100L, written * 100L / total));
        if (percent != lastPercent) {
            lastPercent = percent;
            download.events.setValue(new DownloadProgress(percent));
        }
    }
}
