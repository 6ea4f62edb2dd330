package unnamed;

/** Holds the search panel once made; reset clears its query and results. */
public class SearchHost {
    public SearchPanel panel;
    /** Opens the search panel (and sets panel); MainActivity sets it. */
    public Runnable opener;

    /** The search category was chosen: the panel opens (when an opener is set) with its query cleared. */
    public void reset() {
        if (opener != null) {
            opener.run();
        }
        if (panel != null) {
            panel.clearQuery();
        }
    }
}
