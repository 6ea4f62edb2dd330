package unnamed;

/**
 * The stats collector's snapshot: the probe state, the audio channel cap, the device profile the
 * last rate was measured under, that rate in kbit/s and where it came from (0 estimate, 1 probe).
 */
public final class StatsSnapshot {
    public final ProbeState probeState;
    public final int channelsCode;
    public final String profileName;
    public final long rateKbps;
    public final int rateSource;

    public StatsSnapshot(ProbeState probeState, int channelsCode, String profileName, long rateKbps, int rateSource) {
        this.probeState = probeState;
        this.channelsCode = channelsCode;
        this.profileName = profileName;
        this.rateKbps = rateKbps;
        this.rateSource = rateSource;
    }

    /**
     * A copy of old in which each value whose bit is set in keep (bit 0 probeState, 1
     * channelsCode, 2 profileName, 3 rateKbps, 4 rateSource) stays, and every other one is
     * replaced by the given value.
     */
    public static StatsSnapshot copy(StatsSnapshot old, ProbeState probeState, int channelsCode, String profileName,
            long rateKbps, int rateSource, int keep) {
        return new StatsSnapshot(
                (keep & 1) != 0 ? old.probeState : probeState,
                (keep & 2) != 0 ? old.channelsCode : channelsCode,
                (keep & 4) != 0 ? old.profileName : profileName,
                (keep & 8) != 0 ? old.rateKbps : rateKbps,
                (keep & 16) != 0 ? old.rateSource : rateSource);
    }
}
