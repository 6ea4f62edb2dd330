package unnamed;

import androidx.media3.common.AudioAttributes;

/** The audio attributes whose output capabilities SurroundSoundManager follows. */
public final class AudioConfig {
    public final AudioAttributes attributes;

    public AudioConfig(AudioAttributes attributes) {
        this.attributes = attributes;
    }
}
