package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * ExoPlaybackController's stats collector: it keeps the snapshot of the probe state, the audio
 * channel cap and the measured rate under lock, and measures the playback rate once a device
 * profile is ready (PlayerErrorHandler.onRenderedFirstFrame): from the bandwidth estimate at once
 * when there is one, else by a probe job (PlaylistSyncJob) after the profile's timeout. The rate
 * is recorded for the stats; it changes nothing in the player.
 */
public final class PlayerController2 {
    public final CoroutineScope scope;
    public final Function0 contextSupplier;
    public final Function0 playerSupplier;
    public final Function0 trackSelectorSupplier;
    public final Function0 profileSupplier;
    public final Function0 urlSupplier;

    public final Object lock = new Object();
    public StatsSnapshot snapshot = new StatsSnapshot(ProbeState.UNKNOWN, 0, null, 0L, 0);
    public final AtomicReference statsJob = new AtomicReference(null);
    public final AtomicReference probeJob = new AtomicReference(null);
    public final ProbeStatus state = new ProbeStatus();
    public volatile String audioReason = "auto";
    public volatile boolean cast;
    public volatile String mode = "auto";
    public volatile ProbeConfig profile;

    public PlayerController2(CoroutineScope scope, Function0 contextSupplier, Function0 playerSupplier,
            Function0 trackSelectorSupplier, Function0 profileSupplier, Function0 urlSupplier) {
        this.scope = scope;
        this.contextSupplier = contextSupplier;
        this.playerSupplier = playerSupplier;
        this.trackSelectorSupplier = trackSelectorSupplier;
        this.profileSupplier = profileSupplier;
        this.urlSupplier = urlSupplier;
    }

    public final void onProfileReady(ProbeConfig profile) {
        this.profile = profile;
    }

    /** The bandwidth meter's current estimate in kbit/s (0 when it has none). */
    public final RateEstimate currentEstimate() {
        Context context = (Context) contextSupplier.invoke();
        long bitsPerSecond = DefaultBandwidthMeter.getSingletonInstance(context).getBitrateEstimate();
        return new RateEstimate(bitsPerSecond > 0 ? bitsPerSecond / 1000f : 0f);
    }

    /** Records rateKbps, measured under profile, from source (0 estimate, 1 probe). */
    public final void applyRate(ProbeConfig profile, float rateKbps, int source) {
        synchronized (lock) {
            snapshot = StatsSnapshot.copy(snapshot, null, 0, profile.name, (long) rateKbps, source, 3);
            state.status = ProbeState.PRIMARY;
        }
    }

    /** Where the probe stands: its state and a rate set by hand, if any (null: none). */
    public static final class ProbeStatus {
        public ProbeState status = ProbeState.UNKNOWN;
        public Integer overrideValue;
    }

    /** One rate estimate in kbit/s. */
    public static final class RateEstimate {
        public final float value;

        public RateEstimate(float value) {
            this.value = value;
        }
    }
}
