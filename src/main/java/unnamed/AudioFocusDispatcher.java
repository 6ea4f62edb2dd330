package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {

    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;

    /**
     * A private handler on the same looper, so focus changes are delivered on that looper's
     * thread, not the caller's.
     */
    public AudioFocusDispatcher(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        this.handler = new Handler(handler.getLooper(), null);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        FocusEvent event = new FocusEvent(focusChange, 0, this);
        StringConstants.postOrRun(handler, event);
    }
}
