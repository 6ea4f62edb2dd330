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

    // ---- The form PlaybackPrefsRepository.resolveChannelPrefs builds ----

    /** The player settings the player is not built from yet, as resolveChannelPrefs read them. */
    public boolean autoFrameRate;
    public int bufferSeconds = 30;
    public boolean afrDoubleRate;
    public String seekSpeed = "standard";
    public boolean tunnelingSeekReset;
    /** The channel's own options the profile was made from (a fresh PlaybackOptions: none). */
    public PlaybackOptions options = new PlaybackOptions();
    /** Where the channel's playback resumes (getSavedSeekForChannel); its position null: at live. */
    public ChannelSeek seek;

    /**
     * The global player settings (the settings DataStore's player keys, the audio output and the
     * decoders already parsed) with the channel's own options: tunnelling is on for the setting
     * "on"; the channel's options become the profile under seek's channel id.
     */
    public PlayerConfig(boolean autoFrameRate, ProbeState probeState, int bufferSeconds, String tunnelingMode,
            boolean afrDoubleRate, AudioMode audioMode, String seekSpeed, boolean tunnelingSeekReset,
            DecoderMode videoDecoder, DecoderMode audioDecoder, PlaybackOptions options, ChannelSeek seek) {
        this(audioMode, videoDecoder, audioDecoder, "on".equals(tunnelingMode), probeState,
                profileOf(seek.channelId, options));
        this.autoFrameRate = autoFrameRate;
        this.bufferSeconds = bufferSeconds;
        this.afrDoubleRate = afrDoubleRate;
        this.seekSpeed = seekSpeed;
        this.tunnelingSeekReset = tunnelingSeekReset;
        this.options = options;
        this.seek = seek;
    }

    /** A channel's options as the player's overrides: tunnelling ON/OFF forced, else the global one. */
    public static PlayerConfigUpdate profileOf(long channelId, PlaybackOptions options) {
        Boolean tunneling = options.tunneling == AfrMode.ON ? Boolean.TRUE
                : options.tunneling == AfrMode.OFF ? Boolean.FALSE : null;
        return new PlayerConfigUpdate(channelId, options.audioOutput, options.videoDecoder, options.audioDecoder,
                tunneling);
    }

    /** The channel a config is for (0: none) and where its playback resumes, ms into the stream (null: live). */
    public static final class ChannelSeek {
        public final long channelId;
        public final Long positionMs;

        public ChannelSeek(long channelId, Long positionMs) {
            this.channelId = channelId;
            this.positionMs = positionMs;
        }
    }

    /** The same settings with another channel's overrides. */
    public PlayerConfig withProfile(PlayerConfigUpdate newProfile) {
        return new PlayerConfig(audioMode, videoDecoder, audioDecoder, tunneling, probeState, newProfile);
    }
}
