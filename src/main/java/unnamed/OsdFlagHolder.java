package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

/**
 * What the home screen's OSD must reload (HomePresenter.applyState sets the flags): the channels,
 * the guide, the account, whether to force a reload, whether playback runs, and a generation that
 * rises on each change. stop() cancels the running reload; refresh() (the indicator's redraw)
 * runs onChange.
 */
public final class OsdFlagHolder extends Dispatchers2 {
    public final ChannelAdapter channels;
    public final Function0 channelSource;
    public final ScreenStateHolder isEpgVisible;
    public final Function0 accountSource;
    public final Runnable onChange;
    public boolean needsChannels;
    public boolean needsEpg;
    public boolean needsAccount;
    public boolean forceReload;
    public boolean isPlaying;
    public long generation;
    /** A reload is asked for and has not run yet; closing the channel panel drops it (ActionDispatcher 11). */
    public boolean pending;
    public Job reloadJob;

    public OsdFlagHolder(ChannelAdapter channels, Function0 channelSource, ScreenStateHolder isEpgVisible,
            Function0 accountSource, Runnable onChange) {
        this.channels = channels;
        this.channelSource = channelSource;
        this.isEpgVisible = isEpgVisible;
        this.accountSource = accountSource;
        this.onChange = onChange;
    }

    @Override
    public void refresh() {
        super.refresh();
        onChange.run();
    }

    public void stop() {
        Job job = reloadJob;
        if (job != null) job.cancel(null);
        reloadJob = null;
    }
}
