package unnamed;

import android.media.AudioManager;

/**
 * The process's AudioManager, fetched once off the main thread (media3's AudioManagerCompat
 * holder; DispatchRunnable action 3 fills it and then opens the waiting condition).
 */
public final class AudioManagerHolder {
    public static volatile AudioManager audioManager;

    private AudioManagerHolder() {
    }
}
