package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The stats collector's rate probe: after the device profile's timeout it reads the bandwidth
 * estimate again and records it as a probed rate; without one the probe is marked disabled.
 */
public final class PlaylistSyncJob extends DelayLoop {
    public final PlayerController2 collector;
    public final ProbeConfig profile;

    public PlaylistSyncJob(PlayerController2 collector, ProbeConfig profile, Continuation completion) {
        super(completion);
        this.collector = collector;
        this.profile = profile;
    }

    @Override
    protected long firstDelayMs() {
        return profile.timeoutMs;
    }

    @Override
    protected long step() {
        float estimate = collector.currentEstimate().value;
        if (estimate > 0f) {
            collector.applyRate(profile, estimate, 1);
        } else {
            synchronized (collector.lock) {
                collector.state.status = ProbeState.DISABLED_BY_PROBE;
            }
        }
        return -1L;
    }

    @Override
    protected DelayLoop copy(Continuation completion) {
        return new PlaylistSyncJob(collector, profile, completion);
    }
}
