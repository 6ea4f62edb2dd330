package unnamed;

import android.view.View;

/** A settings row: its view and the action code that OK on it runs. */
public final class RowItem implements SettingsMenuItem {
    public final View view;
    public final int action;

    public RowItem(View view, int action) {
        this.view = view;
        this.action = action;
    }
}
