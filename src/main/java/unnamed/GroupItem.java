package unnamed;

import android.view.View;

/**
 * A section header of the settings panel: the section's index, its header view (the one
 * highlighted), and its arrow and content views, which expanding and collapsing animate.
 */
public final class GroupItem implements SettingsMenuItem {
    public final int group;
    public final View view;
    public final View arrow;
    public final View content;

    public GroupItem(int group, View view, View arrow, View content) {
        this.group = group;
        this.view = view;
        this.arrow = arrow;
        this.content = content;
    }
}
