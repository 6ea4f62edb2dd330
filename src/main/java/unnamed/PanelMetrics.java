package unnamed;

/** A side panel's slide: its offset (dp) and duration (ms). */
public class PanelMetrics {
    public float offsetX() {
        return 20f;
    }

    public long slideDuration() {
        return 250L;
    }
}
