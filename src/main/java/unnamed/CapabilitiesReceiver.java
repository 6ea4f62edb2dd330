package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

/**
 * Tracks the audio capabilities of the device audio is routed to (media3's
 * AudioCapabilitiesReceiver state): DispatchRunnable action 7 stores a new routed device and hands
 * the capabilities computed for it to onCapabilitiesChanged, which tells the listener when they
 * differ from the last ones.
 */
public class CapabilitiesReceiver {
    public final Context context;
    public final AudioAttributes attributes;
    public final AudioCapabilitiesReceiver.Listener listener;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilities capabilities;

    public CapabilitiesReceiver(Context context, AudioAttributes attributes, AudioCapabilitiesReceiver.Listener listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public void onCapabilitiesChanged(AudioCapabilities newCapabilities) {
        if (!newCapabilities.equals(this.capabilities)) {
            this.capabilities = newCapabilities;
            this.listener.onAudioCapabilitiesChanged(newCapabilities);
        }
    }
}
