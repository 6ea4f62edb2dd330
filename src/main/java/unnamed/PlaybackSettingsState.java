package unnamed;

import java.util.List;

/**
 * What the player is built with after the channel's overrides are merged into the global
 * settings (StateFactory.build): the resolved audio mode, decoders and tunnelling, the decision
 * trace, and what the stats collector is told.
 */
public final class PlaybackSettingsState {
    public final AudioMode audioMode;
    public final DecoderMode videoDecoder;
    public final DecoderMode audioDecoder;
    public final boolean tunneling;
    /** Where the options came from: the channel's key, or "global". */
    public final String scope;
    public final List<String> trace;
    public final PlayerConfigUpdate profile;
    public final ProbeState probeState;
    /** Most audio channels allowed: 2 for stereo output, 0 for no cap. */
    public final int channelsCode;
    public final String audioReason;
    public final boolean cast;
    /** True once a hardware decoder failed for this channel: the next player takes the safe profile. */
    public final boolean forceSafeProfile;

    public PlaybackSettingsState(AudioMode audioMode, DecoderMode videoDecoder, DecoderMode audioDecoder,
            boolean tunneling, String scope, List<String> trace, PlayerConfigUpdate profile, ProbeState probeState,
            int channelsCode, String audioReason, boolean cast, boolean forceSafeProfile) {
        this.audioMode = audioMode;
        this.videoDecoder = videoDecoder;
        this.audioDecoder = audioDecoder;
        this.tunneling = tunneling;
        this.scope = scope;
        this.trace = trace;
        this.profile = profile;
        this.probeState = probeState;
        this.channelsCode = channelsCode;
        this.audioReason = audioReason;
        this.cast = cast;
        this.forceSafeProfile = forceSafeProfile;
    }
}
