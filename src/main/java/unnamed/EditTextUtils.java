package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard helpers for text fields. */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /**
     * Focuses the field and asks the input method to show its keyboard; {@code flags} are
     * InputMethodManager's show flags (1 is SHOW_IMPLICIT). A null field is ignored.
     */
    public static void showKeyboard(EditText editText, int flags) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager manager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, flags);
        }
    }
}
