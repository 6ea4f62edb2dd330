package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The app update's download: one at a time ({@link #running}), into the app's download folder,
 * its states in {@link #events} (an {@link UpdateState}). AuthFlowCoroutine's variant 0 does the
 * download itself: its starter sets running and DownloadStarted first, then launches
 * {@code new AuthFlowCoroutine(url, download, null, 0)} on the IO dispatcher.
 */
public final class UpdateDownload {
    public final Context context;
    public final FileDownloader downloader;
    public final MutableStateFlow events = StateFlowKt.MutableStateFlow(UpdateState.IDLE);
    /** Set while a download runs; the download clears it on every way out. */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public UpdateDownload(Context context, FileDownloader downloader) {
        this.context = context;
        this.downloader = downloader;
    }

    /**
     * Starts the download of url unless one runs: running and DownloadStarted first, then
     * AuthFlowCoroutine's variant 0 on the IO dispatcher (a failed one can be started again).
     */
    public final void start(kotlinx.coroutines.CoroutineScope scope, String url) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        events.setValue(DownloadStarted.INSTANCE);
        CoroutineUtils.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), null, new AuthFlowCoroutine(url, this, null, 0), 2);
    }

    /**
     * update.apk in the app's external download folder, or in the cache when there is none; null
     * when the folder can't be made.
     */
    public final File resolveTargetFile() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "updates");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "update.apk");
    }
}
