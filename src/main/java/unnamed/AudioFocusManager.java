/*
 * Mediates audio focus between the platform and a player: requestFocus builds one focus request on
 * the first play request, asks the platform for focus and returns 1, 0 or -1. onFocusChange reacts
 * to later platform changes on handler. Both move audioState through setAudioState, which
 * recomputes the volume and sends message 34 to player when the volume changes. abandonFocus gives
 * focus back only outside states 0 and 1. audioAttributes must be set before a play request builds
 * the focus request.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.audio.AudioFocusRequestCompat;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Log;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.Objects;

/**
 * Tracks the focus request and the audio state. Volume is 0.2 in state 4 and 1.0 in every other
 * state. player is the internal player's playback-thread handler: message 34 tells it the volume
 * changed, message 33 (arg1) carries a player command (1 play, 0 wait for focus, -1 do not play).
 */
public final class AudioFocusManager {
    public final Supplier<AudioManager> audioManager;
    public final Handler handler;

    public HandlerWrapper player;
    public AudioFocusRequestCompat focusRequest;
    public AudioAttributes audioAttributes;

    public int focusState;
    public int audioState;
    public float volume = 1.0f;

    public AudioFocusManager(Context context, Looper looper, HandlerWrapper listener) {
        Supplier<AudioManager> audioManagerSource = () -> AudioManagerCompat.getAudioManager(context);
        // Caches the AudioManager lookup after the first access.
        this.audioManager = Suppliers.memoize(audioManagerSource);
        this.player = listener;
        // Focus changes are delivered on this handler, so onFocusChange runs on looper's thread.
        this.handler = new Handler(looper);
        this.audioState = 0;
    }

    public final void abandonFocus() {
        // States 0 and 1 mean no focus is held, and without a built request there is nothing to
        // abandon.
        if (audioState == 1 || audioState == 0 || focusRequest == null) return;
        AudioManagerCompat.abandonAudioFocusRequest((AudioManager) audioManager.get(), focusRequest);
    }

    public final void setAudioState(int state) {
        if (audioState != state) {
            audioState = state;
            // Only entering or leaving state 4 changes the volume: 2→4 drops 1.0 to 0.2 and sends
            // message 34, while 2→3 sends nothing.
            float newVolume = (state == 4) ? 0.2f : 1.0f;
            if (volume != newVolume) {
                volume = newVolume;
                if (player != null) {
                    player.sendEmptyMessage(34);
                }
            }
        }
    }

    public final int requestFocus(int state, boolean shouldPlay) {
        // A state of 1, or a focusState other than 1, bypasses focus handling: focus is given up,
        // state goes to 0 and the result is 1. abandonFocus runs first because it returns early
        // once audioState is 0.
        if (state == 1 || focusState != 1) {
            abandonFocus();
            setAudioState(0);
            return 1;
        }
        if (shouldPlay) {
            // Already holding focus (state 2), so the platform is not asked again.
            if (audioState == 2) return 1;
            // The request is built once and reused for later requests; requireNonNull throws if
            // audioAttributes was never set.
            if (focusRequest == null) {
                AudioFocusRequestCompat.Builder builder;
                if (focusRequest == null) {
                    builder = new AudioFocusRequestCompat.Builder(focusState);
                } else {
                    builder = focusRequest.buildUpon();
                }
                AudioAttributes attributes = audioAttributes;
                // With contentType 1 the request asks to pause rather than duck, matching
                // onFocusChange's handling of duckable losses.
                boolean mediaUsage = attributes != null && attributes.contentType == 1;
                Objects.requireNonNull(attributes);
                builder.setAudioAttributes(attributes);
                builder.setWillPauseWhenDucked(mediaUsage);
                AudioManager.OnAudioFocusChangeListener focusListener = this::onFocusChange;
                Objects.requireNonNull(handler);
                focusRequest = builder.setOnAudioFocusChangeListener(focusListener, handler).build();
            }
            // A result of 1 takes state 2 and returns 1; any other result takes state 1 and
            // returns -1.
            if (AudioManagerCompat.requestAudioFocus((AudioManager) audioManager.get(), focusRequest) == 1) {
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

    /**
     * The platform's focus changes, delivered on handler: a gain takes state 2 and lets the player
     * play; a loss stops it, gives focus up and takes state 1; a transient loss pauses it (state 3),
     * or only ducks it (state 4) when the content may duck.
     */
    public final void onFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                setAudioState(2);
                sendPlayerCommand(1);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // The command goes out and abandonFocus runs while audioState still shows focus
                // held; setting state 1 first would make abandonFocus skip the abandon.
                sendPlayerCommand(-1);
                abandonFocus();
                setAudioState(1);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || (audioAttributes != null && audioAttributes.contentType == 1)) {
                    sendPlayerCommand(0);
                    setAudioState(3);
                } else {
                    setAudioState(4);
                }
                break;
            default:
                Log.w("AudioFocusManager", "Unknown focus change type: " + focusChange);
        }
    }

    private void sendPlayerCommand(int command) {
        if (player != null) {
            player.obtainMessage(33, command, 0).sendToTarget();
        }
    }
}
