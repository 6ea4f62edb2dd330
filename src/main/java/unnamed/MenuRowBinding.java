package unnamed;

import android.view.View;

/**
 * The views of a main-menu row (item_menu): the progress track and its fill, icon, description
 * and name. kind names the layout it was bound from.
 */
public final class MenuRowBinding {
    public final View root;
    public final View progress;
    public final View icon;
    public final View desc;
    public final View name;
    public final View fill;
    public final int kind;

    public MenuRowBinding(View root, View progress, View icon, View desc, View name, View fill, int kind) {
        this.root = root;
        this.progress = progress;
        this.icon = icon;
        this.desc = desc;
        this.name = name;
        this.fill = fill;
        this.kind = kind;
    }
}
