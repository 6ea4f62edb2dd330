package unnamed;

/** The source panel: its list (SourceItem rows), the focused row; highlight marks the chosen one. */
public class SourcePanel {
    public final PlaybackViewModel app;
    public BaseListAdapter adapter;
    public int focusedIndex;
    public Object highlighted;

    public SourcePanel(PlaybackViewModel app) {
        this.app = app;
    }

    public void highlight(Object source) {
        highlighted = source;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
