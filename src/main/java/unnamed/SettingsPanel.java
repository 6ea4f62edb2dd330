package unnamed;

import java.util.List;

/**
 * The settings panel as the select key acts on it: its entries and the selected one, an edit list
 * (listOpen, listIndex, column 0 edit / 1 remove), and the buttons of the action entries.
 */
public class SettingsPanel {
    public boolean listOpen;
    public BaseListAdapter listAdapter;
    public int listIndex;
    public int column;
    public int selectedIndex;
    public List entries;
    public ActionButton primaryAction;
    public ActionButton secondaryAction;
    public ActionButton extraAction;
    public ActionButton advancedAction;
    public ToggleButton toggleAction;
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> onOpenSection;
    public kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onEditItem;
    public kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onRemoveItem;
    public Runnable defaultAction;

    public void editItem(int index) {
        if (onEditItem != null) {
            onEditItem.invoke(index);
        }
    }

    public void removeItem(int index) {
        if (onRemoveItem != null) {
            onRemoveItem.invoke(index);
        }
    }

    public void openSection(Object section) {
        if (onOpenSection != null) {
            onOpenSection.invoke(section);
        }
    }

    public void handleDefaultAction() {
        if (defaultAction != null) {
            defaultAction.run();
        }
    }
}
