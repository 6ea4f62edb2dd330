/*
 * Forwards audio focus changes to the wrapped listener on the looper of the given handler, running
 * the call inline when already on that looper and posting it otherwise.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

import androidx.media3.common.util.Util;

public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {

    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;

    public AudioFocusDispatcher(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        // Only the looper of the passed handler is kept.
        this.handler = new Handler(handler.getLooper(), null);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        Util.postOrRun(handler, () -> listener.onAudioFocusChange(focusChange));
    }
}
