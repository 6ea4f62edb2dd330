package unnamed;

/**
 * The device profile picked from the Build strings: its name, how long the startup watchdog waits
 * for a first frame, whether the safe decoder setup is used, whether the rate probe is skipped,
 * and whether the profile was forced rather than detected.
 */
public final class ProbeConfig {
    public final String name;
    public final long timeoutMs;
    public final boolean safeMode;
    public final boolean skipProbe;
    public final boolean forced;

    public ProbeConfig(String name, long timeoutMs, boolean safeMode, boolean skipProbe, boolean forced) {
        this.name = name;
        this.timeoutMs = timeoutMs;
        this.safeMode = safeMode;
        this.skipProbe = skipProbe;
        this.forced = forced;
    }
}
