package unnamed;

import java.util.ArrayList;

/** A list of actions (PanelAction) with the focused one. */
public class ActionListPanel {
    public final ArrayList actions = new ArrayList();
    public int focusedIndex;
}
