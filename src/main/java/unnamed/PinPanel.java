package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The parental PIN keypad in the overlay container: the remote enters six digits (addDigit,
 * removeDigit, submit; cancel closes it). mode says what the entry does (VerifyMode); the PIN is
 * the settings DataStore's CoroutineOwner.PIN_KEY, and with none stored there is nothing to check.
 * onConfirm runs once the entry succeeds, onCancel when the panel is cancelled. header and footer
 * are the style names (theme and accent) it was given.
 */
public final class PinPanel {
    public static final int LENGTH = 6;

    public final MainActivity activity;
    public final ViewGroup container;
    public final LinearLayout root;
    private final TextView titleView;
    private final TextView dotsView;
    public final ArrayList<Integer> digits = new ArrayList<>();
    public VerifyMode mode = VerifyMode.Verify;
    public Runnable onConfirm;
    public Runnable onCancel;
    public String header;
    public String footer;

    public PinPanel(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xE0000000);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(22f);
        dotsView = new TextView(activity);
        dotsView.setTextColor(Color.WHITE);
        dotsView.setTextSize(30f);
        // Wrapped, so the root's gravity centres them over the keypad.
        root.addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(dotsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buildKeypad();
        root.setVisibility(View.GONE);
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /** Opens the panel with an empty entry. */
    public void show() {
        digits.clear();
        titleView.setText(mode == VerifyMode.ChangeNew ? R.string.pin_enter_new : R.string.pin_enter);
        updateDots();
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
    }

    /** Hides the panel; the entry is dropped. */
    public void dismiss() {
        digits.clear();
        root.setVisibility(View.GONE);
    }

    public void addDigit(int digit) {
        if (digits.size() < LENGTH) {
            digits.add(digit);
            updateDots();
        }
    }

    public void removeDigit() {
        if (!digits.isEmpty()) {
            digits.remove(digits.size() - 1);
            updateDots();
        }
    }

    /** Shows one filled dot per digit entered and an empty one per digit still to enter. */
    public void updateDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            text.append(i < digits.size() ? '\u25cf' : '\u25cb');
        }
        dotsView.setText(text);
    }

    /** Takes the entry once all six digits are in; a wrong PIN empties it and says so. */
    public void submit() {
        if (digits.size() != LENGTH) {
            return;
        }
        StringBuilder entered = new StringBuilder();
        for (Integer digit : digits) {
            entered.append(digit);
        }
        String pin = entered.toString();
        if (mode == VerifyMode.ChangeNew) {
            storePin(pin);
        } else {
            String stored = storedPin();
            if (stored != null && !stored.isEmpty() && !stored.equals(pin)) {
                digits.clear();
                titleView.setText(R.string.pin_wrong);
                updateDots();
                return;
            }
            if (mode == VerifyMode.ChangeOld) {
                mode = VerifyMode.ChangeNew;
                show();
                return;
            }
        }
        if (onConfirm != null) {
            onConfirm.run();
        }
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /** Closes the panel without an entry. */
    public void cancel() {
        dismiss();
        if (onCancel != null) {
            onCancel.run();
        }
    }

    private DataStore<Preferences> store() {
        return SettingsStorageKt.getSettingsStorage(activity);
    }

    private String storedPin() {
        try {
            Preferences prefs = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(store().getData(), continuation));
            return prefs.get(CoroutineOwner.PIN_KEY);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private void storePin(String pin) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> PreferencesKt.edit(store(), (prefs, c) -> {
                        ((MutablePreferences) prefs).set(CoroutineOwner.PIN_KEY, pin);
                        return Unit.INSTANCE;
                    }, continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The keypad's keys, [row][column], labelled as PinEntryController.keyRows. */
    public final TextView[][] keyViews = new TextView[4][3];

    /** Draws the keypad under the dots: 4 rows of 3 keys ("1".."9", "DEL", "0", "OK"). */
    private void buildKeypad() {
        java.util.List rows = new PinEntryController().keyRows;
        float density = activity.getResources().getDisplayMetrics().density;
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setGravity(Gravity.CENTER);
            for (int column = 0; column < 3; column++) {
                TextView key = new TextView(activity);
                key.setText((String) ((java.util.List) rows.get(row)).get(column));
                key.setGravity(Gravity.CENTER);
                key.setTextColor(Color.WHITE);
                key.setTextSize(22f);
                rowLayout.addView(key, new LinearLayout.LayoutParams((int) (72 * density), (int) (52 * density)));
                keyViews[row][column] = key;
            }
            root.addView(rowLayout);
        }
        focusKey(0, 0);
    }

    /** Shows the remote's focus on the key at row and column. */
    public void focusKey(int row, int column) {
        cursor = row * 3 + column;
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 3; c++) {
                keyViews[r][c].setBackgroundColor(r == row && c == column ? 0xFF1E88E5 : 0x33FFFFFF);
            }
        }
    }

    // ---- The screen router's reads (PanelStateCollector) ----

    /** Runs after onConfirm once the entry succeeds (the screen router's RouterCallback). */
    public Runnable onSuccess;
    /** The focused key of the keypad the remote moves over (0 the first). */
    public int cursor;

    /** Opens the panel with an empty entry (show), unless the settings' PIN change holds the PIN screen (OverlayCoordinator). */
    public void open() {
        OverlayCoordinator overlays = activity.overlayCoord;
        if (overlays == null || overlays.current != ScreenMode.ParentalPin || overlays.settingsPanel == this) {
            show();
        }
    }

    /** Hides the panel (dismiss); then runs completion when it is a Runnable. */
    public void dismiss(Object completion) {
        dismiss();
        if (completion instanceof Runnable) {
            ((Runnable) completion).run();
        }
    }

    /** The theme the panel is drawn with (header). */
    public void setPrimaryStyle(String style) {
        setHeader(style);
    }

    /** The accent the panel is drawn with (footer). */
    public void setSecondaryStyle(String style) {
        setFooter(style);
    }
}
