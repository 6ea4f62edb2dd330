/*
 * runDeferred passes the weakly held EditText, which may be null once collected, to
 * EditTextUtils.showKeyboard with flag 1.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class KeyboardShowTask extends Task {
    public final WeakReference<EditText> editTextRef;

    public KeyboardShowTask(EditText editText) {
        this.editTextRef = new WeakReference<>(editText);
    }

    @Override
    public final void runDeferred() {
        EditTextUtils.showKeyboard((EditText) this.editTextRef.get(), 1);
    }
}
