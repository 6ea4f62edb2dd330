package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.Objects;

/**
 * Tracks the focus request and the audio state. Volume is 0.2 in state 4 and 1.0 in every other
 * state.
 */
public final class AudioFocusManager {
    public final kb2 audioManager;
    public final Handler handler;

    public lf0 player;
    public hc focusRequest;
    public sb audioAttributes;

    public int focusState;
    public int audioState;
    public float volume = 1.0f;

    public AudioFocusManager(Context context, Looper looper, lf0 listener) {
        dc audioManagerSource = new dc(context, 0);
        // Caches the AudioManager lookup after the first access.
        this.audioManager = (Object) audioManagerSource instanceof Serializable ? new lb2(audioManagerSource) : new mb2(audioManagerSource);
        this.player = listener;
        this.handler = new Handler(looper);
        this.audioState = 0;
    }

    public final void abandonFocus() {
        // Nothing is released in state 0 or 1, or when no request has been built.
        if (audioState == 1 || audioState == 0 || focusRequest == null) return;
        ic.a((AudioManager) audioManager.get(), focusRequest);
    }

    public final void setAudioState(int state) {
        if (audioState != state) {
            audioState = state;
            // Example: moving from 4 to 2 restores 1.0 and notifies the player; moving from 0 to 2
            // keeps 1.0 and sends no notification.
            float newVolume = (state == 4) ? 0.2f : 1.0f;
            if (volume != newVolume) {
                volume = newVolume;
                if (player != null) {
                    player.n.e(34);
                }
            }
        }
    }

    public final int requestFocus(int state, boolean shouldPlay) {
        // An argument of 1, or a focusState other than 1, releases focus, resets the state to 0
        // and returns 1.
        if (state == 1 || focusState != 1) {
            abandonFocus();
            setAudioState(0);
            return 1;
        }
        if (shouldPlay) {
            if (audioState == 2) return 1;
            if (focusRequest == null) {
                l builder;
                if (focusRequest == null) {
                    builder = new l();
                    builder.c = sb.c;
                    builder.a = focusState;
                } else {
                    builder = new l();
                    builder.a = focusRequest.a;
                    builder.c = focusRequest.d;
                    builder.b = focusRequest.e;
                }
                sb attributes = audioAttributes;
                boolean mediaUsage = attributes != null && attributes.a == 1;
                // audioAttributes must be set before the first playing request; otherwise this
                // throws.
                Objects.requireNonNull(attributes);
                builder.c = attributes;
                builder.b = mediaUsage;
                cc focusListener = new cc(this);
                Objects.requireNonNull(handler);
                focusRequest = new hc(builder.a, focusListener, handler, (sb) builder.c, builder.b);
            }
            // A result of 1 sets state 2 and returns 1; any other result sets state 1 and returns
            // -1.
            if (ic.k((AudioManager) audioManager.get(), focusRequest) == 1) {
                setAudioState(2);
                return 1;
            }
            setAudioState(1);
            return -1;
        } else if (audioState == 1) {
            return -1;
        } else {
            if (audioState == 3) return 0;
        }
        return 1;
    }
}
