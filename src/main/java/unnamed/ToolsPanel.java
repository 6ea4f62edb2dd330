package unnamed;

import java.util.ArrayList;

/** The tools panel: its actions (PanelAction) and the focused one. */
public class ToolsPanel {
    public final ArrayList actions = new ArrayList();
    public int focusedIndex;
}
