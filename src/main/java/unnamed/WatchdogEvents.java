/*
 * Holds six shared WatchdogEvent constants, each built from a number and a message; the two stall
 * events use 4 and the other four use 6.
 */
package unnamed;

public abstract class WatchdogEvents {
    public static final WatchdogEvent startupVideoStalled = new WatchdogEvent(4, "WATCHDOG startup video stalled");
    public static final WatchdogEvent videoStalled = new WatchdogEvent(4, "WATCHDOG video stalled");
    public static final WatchdogEvent stuck15s = new WatchdogEvent(6, "WATCHDOG 15s stuck");
    public static final WatchdogEvent noData = new WatchdogEvent(6, "WATCHDOG no data");
    public static final WatchdogEvent endedOnLive = new WatchdogEvent(6, "ENDED on live");
    public static final WatchdogEvent recovery = new WatchdogEvent(6, "recovery");
}
