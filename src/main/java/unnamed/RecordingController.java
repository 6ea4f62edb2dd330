package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.example.teamplayer.player.RecordingForegroundService;

import java.io.File;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The recorder: starts a recording into the storage the user picked, through
 * RecordingForegroundService, and stops it. {@link #volumeId} is the picked storage volume (as
 * RecordingStore.storageDir takes it; null for the default folder), set from the settings.
 */
public final class RecordingController {
    public final Context context;
    public final RecordingStore store;
    /** The recording being written (a RecordingItem), or null. */
    public final StateFlow recordingState;
    public volatile String volumeId;

    public RecordingController(Context context, RecordingStore store) {
        this.context = context;
        this.store = store;
        this.recordingState = store.activeRecording;
    }

    /** The folder new recordings go to, or null when the picked storage is not there. */
    public File storageDir() {
        return store.storageDir(volumeId);
    }

    /** True when a recording can be started: the picked storage is present and writable. */
    public boolean isAvailable() {
        return storageDir() != null;
    }

    /**
     * Stores request (channel, title, stream, times, kind) as a running recording in the picked
     * storage and has the service record it. With replaceRunning a recording already running is
     * stopped first (once the storage is known to be there); without it that one keeps running and
     * is what this gives. untilStreamEnd records until the stream ends (an archive programme)
     * instead of until the request's end time. Gives the stored recording, or request with status
     * FAILED when the storage is not there.
     */
    public RecordingItem start(RecordingItem request, boolean replaceRunning, boolean untilStreamEnd) {
        RecordingItem running = (RecordingItem) store.activeRecording.getValue();
        if (running != null && !replaceRunning) {
            return running;
        }
        File folder = storageDir();
        if (folder == null) {
            return request.withStatus(RecordingStatus.FAILED);
        }
        if (running != null) {
            stopRecording(running.id);
        }
        RecordingItem stored = store.add(request.withStorage(folder.getPath()));
        long stopAt = untilStreamEnd ? 0L : request.endTimeMillis;
        ContextCompat.startForegroundService(context, RecordingForegroundService.startIntent(context, stored.id, stopAt));
        return stored;
    }

    /** Asks the service to stop the recording with this id; the file keeps what was written. */
    public void stopRecording(long id) {
        context.startService(RecordingForegroundService.stopIntent(context, id));
    }
}
