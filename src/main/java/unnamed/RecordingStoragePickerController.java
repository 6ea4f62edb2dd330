package unnamed;

import com.example.teamplayer.MainActivity;

/**
 * The recording storage picker (MainActivity.recordingStoragePickerController): show() lists the
 * storage volumes the app may write and keeps the one chosen for the recorder
 * (MainActivity.launchRecordingStoragePicker). theme and accent are the interface style names it
 * is shown in. The areas that call it add the members they use.
 */
public class RecordingStoragePickerController {
    public final MainActivity activity;
    public String theme;
    public String accent;

    public RecordingStoragePickerController(MainActivity activity, String theme, String accent) {
        this.activity = activity;
        this.theme = theme;
        this.accent = accent;
    }

    /** Opens the picker. */
    public void show() {
        MainActivity.launchRecordingStoragePicker(activity);
    }

    // ---- The picker's look as the interface settings set it (UiStateUpdater) ----

    /** The picker's list adapter and its dialog views; null until the picker is built. */
    public MultiViewAdapter adapter;
    public PanelView dialogView;

    /** Draws the dialog's card in theme and accent. */
    public void applyStyle(PanelView views) {
        ProxyBrand.applyCardBackground(views.root, theme != null ? theme : "flat", accent != null ? accent : "semi",
                StyledPanel.PANEL_COLOR);
    }
}
