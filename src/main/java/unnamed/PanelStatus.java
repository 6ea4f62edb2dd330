package unnamed;

/** A status panel's phase. */
public class PanelStatus {
    public final SearchPhase phase;

    public PanelStatus(SearchPhase phase) {
        this.phase = phase;
    }
}
