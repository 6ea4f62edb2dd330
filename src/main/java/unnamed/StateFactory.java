package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared instances told apart by kind (the build merged several singleton classes into this
 * one). Kind 16 is the CoroutineContext key under which ContextElement is found.
 */
public class StateFactory implements CoroutineContext.Key {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 1 (the recordings list's tab factory): the guide's tabs for a channel. A recording row
     * (isLive) gets the recordings tab only. A channel gets the recordings tab first when it has
     * recordings, then the days from tomorrow back: tomorrow, today, and displayMode days before
     * today when it has an archive (the order PanelStateCollector's day index counts in: today is
     * at index recordings + 1). The tab asked for (tabIndex) is selected when it is one of them,
     * else today's.
     */
    public static EpgViewState create(ListItemData data) {
        List<EpgTabItem> tabs = new ArrayList<>();
        if (data.isLive) {
            tabs.add(RecordingsTab.INSTANCE);
            return new EpgViewState(tabs, 0, false);
        }
        if (data.hasRecordings) {
            tabs.add(RecordingsTab.INSTANCE);
        }
        int back = data.hasArchive ? Math.max(1, data.displayMode) : 0;
        for (int offset = 1; offset >= -back; offset--) {
            tabs.add(new DayTab(offset));
        }
        int today = data.hasRecordings ? 2 : 1;
        int selected = data.tabIndex >= 0 && data.tabIndex < tabs.size() ? data.tabIndex : today;
        return new EpgViewState(tabs, selected, data.hasRecordings);
    }

    /**
     * Kind 19 (ExoPlaybackController's track state factory): merges the channel's overrides
     * (config.profile) into the global settings. An INHERIT or null override keeps the global
     * value; the trace records where each value came from. A profile whose hardware decoder
     * failed before (codecInfo.safe) is built with the safe device profile.
     */
    public static PlaybackSettingsState build(PlayerConfig config, CodecInfo codecInfo) {
        PlayerConfigUpdate profile = config.profile;
        List<String> trace = new ArrayList<>();
        boolean channelAudio = profile.audioMode != null && profile.audioMode != AudioMode.INHERIT;
        AudioMode audioMode = channelAudio ? profile.audioMode : config.audioMode;
        if (audioMode == AudioMode.INHERIT) {
            audioMode = AudioMode.AUTO;
        }
        trace.add("audio=" + audioMode.value + (channelAudio ? "(channel)" : "(global)"));
        boolean channelVideoDecoder = profile.videoDecoder != null && profile.videoDecoder != DecoderMode.INHERIT;
        DecoderMode videoDecoder = channelVideoDecoder ? profile.videoDecoder : config.videoDecoder;
        if (videoDecoder == DecoderMode.INHERIT) {
            videoDecoder = DecoderMode.AUTO;
        }
        trace.add("vdec=" + videoDecoder.label + (channelVideoDecoder ? "(channel)" : "(global)"));
        boolean channelAudioDecoder = profile.audioDecoder != null && profile.audioDecoder != DecoderMode.INHERIT;
        DecoderMode audioDecoder = channelAudioDecoder ? profile.audioDecoder : config.audioDecoder;
        if (audioDecoder == DecoderMode.INHERIT) {
            audioDecoder = DecoderMode.AUTO;
        }
        trace.add("adec=" + audioDecoder.label + (channelAudioDecoder ? "(channel)" : "(global)"));
        boolean tunneling = profile.tunneling != null ? profile.tunneling : config.tunneling;
        trace.add("tunneling=" + tunneling + (profile.tunneling != null ? "(channel)" : "(global)"));
        if (codecInfo.safe) {
            trace.add("safe(codec cache)");
        }
        boolean fromChannel = channelAudio || channelVideoDecoder || channelAudioDecoder || profile.tunneling != null;
        return new PlaybackSettingsState(audioMode, videoDecoder, audioDecoder, tunneling,
                fromChannel ? profile.key() : "global", trace, profile, config.probeState,
                audioMode == AudioMode.STEREO ? 2 : 0, audioMode.value, false, codecInfo.safe);
    }

    /** The guide's tabs (days, then the recordings tab) for what buildItemState read. */
    public static List buildDays(ItemState state) {
        return create(state.data).tabs;
    }
}
