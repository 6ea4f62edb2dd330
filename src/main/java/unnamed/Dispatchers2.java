package unnamed;

/**
 * The home screen's indicator flags as the panel projection (PanelStateCollector) sets them:
 * whether the channel info is shown, whether a redraw is due, and the channel number shown and
 * whether it changed. refresh() redraws when dirty.
 */
public class Dispatchers2 {
    public boolean infoVisible;
    public boolean dirty;
    public int currentNumber = -1;
    public boolean numberChanged;

    public void refresh() {
        dirty = false;
        numberChanged = false;
    }
}
