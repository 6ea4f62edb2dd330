package unnamed;

/** Holds the search panel once made; reset clears its query and results. */
public class SearchHost {
    public SearchPanel panel;

    public void reset() {
        if (panel != null) {
            panel.clearQuery();
        }
    }
}
