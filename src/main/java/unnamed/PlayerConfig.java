package unnamed;

/**
 * The global player settings with the current channel's overrides (profile), from which
 * StateFactory.build makes the PlaybackSettingsState the player is built with.
 */
public final class PlayerConfig {
    public final AudioMode audioMode;
    public final DecoderMode videoDecoder;
    public final DecoderMode audioDecoder;
    public final boolean tunneling;
    public final ProbeState probeState;
    public final PlayerConfigUpdate profile;

    public PlayerConfig() {
        this(AudioMode.AUTO, DecoderMode.AUTO, DecoderMode.AUTO, false, ProbeState.UNKNOWN, PlayerConfigUpdate.DEFAULT);
    }

    public PlayerConfig(AudioMode audioMode, DecoderMode videoDecoder, DecoderMode audioDecoder, boolean tunneling,
            ProbeState probeState, PlayerConfigUpdate profile) {
        this.audioMode = audioMode;
        this.videoDecoder = videoDecoder;
        this.audioDecoder = audioDecoder;
        this.tunneling = tunneling;
        this.probeState = probeState;
        this.profile = profile;
    }

    /** The same settings with another channel's overrides. */
    public PlayerConfig withProfile(PlayerConfigUpdate newProfile) {
        return new PlayerConfig(audioMode, videoDecoder, audioDecoder, tunneling, probeState, newProfile);
    }
}
