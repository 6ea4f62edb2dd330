package unnamed;

import android.view.View;

/**
 * The settings sheet (ControllerProvider.settingsSheet): root is its card, adapter its option
 * list's adapter (a MultiViewAdapter), each null until built.
 */
public class SettingsSheet extends StyledPanel {
    public Object adapter;

    public SettingsSheet(View root, MultiViewAdapter adapter) {
        this.root = root;
        this.adapter = adapter;
    }
}
