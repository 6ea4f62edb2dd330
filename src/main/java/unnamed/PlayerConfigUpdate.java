package unnamed;

/**
 * One channel's playback overrides as the player applies them: audio output, video and audio
 * decoder and tunnelling, each INHERIT (or null) to keep the global setting. key() names the
 * channel in the codec cache.
 */
public final class PlayerConfigUpdate {
    public static final PlayerConfigUpdate DEFAULT =
            new PlayerConfigUpdate(0L, AudioMode.INHERIT, DecoderMode.INHERIT, DecoderMode.INHERIT, null);

    public final long channelId;
    public final AudioMode audioMode;
    public final DecoderMode videoDecoder;
    public final DecoderMode audioDecoder;
    public final Boolean tunneling;

    public PlayerConfigUpdate(long channelId, AudioMode audioMode, DecoderMode videoDecoder, DecoderMode audioDecoder,
            Boolean tunneling) {
        this.channelId = channelId;
        this.audioMode = audioMode;
        this.videoDecoder = videoDecoder;
        this.audioDecoder = audioDecoder;
        this.tunneling = tunneling;
    }

    public String key() {
        return "channel-" + channelId;
    }
}
