package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.exoplayer.audio.AudioCapabilities;

/**
 * The audio output's capabilities (encodings, channel count) as media3's AudioCapabilities reads
 * them; two are equal when their capabilities are.
 */
public final class RouteResolver {
    public static final RouteResolver DEFAULT = new RouteResolver(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES);

    public final AudioCapabilities capabilities;

    public RouteResolver(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    /** Reads the current capabilities for config's attributes, routed to device when not null. */
    public static RouteResolver of(Context context, AudioConfig config, AudioDeviceInfo device) {
        return new RouteResolver(AudioCapabilities.getCapabilities(context, config.attributes, device));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RouteResolver && capabilities.equals(((RouteResolver) other).capabilities);
    }

    @Override
    public int hashCode() {
        return capabilities.hashCode();
    }
}
