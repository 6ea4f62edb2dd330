package unnamed;

/**
 * The options of a channel's playback options page, in the order updatePlaybackOptions switches on
 * (by ordinal): audio output, video decoder, audio decoder, tunneling, tunneling seek reset, auto
 * frame rate, double-rate auto frame rate.
 */
public enum PlaybackStatus {
    AUDIO_OUTPUT,
    VIDEO_DECODER,
    AUDIO_DECODER,
    TUNNELING,
    TUNNELING_SEEK_RESET,
    AFR,
    AFR_DOUBLE_RATE
}
