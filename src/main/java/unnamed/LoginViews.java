package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The login overlay's views: its root, the message line, the six digit cells' row and the keypad. */
public final class LoginViews {
    public final LinearLayout root;
    public final TextView message;
    public final ViewGroup digitRow;
    public final LinearLayout keypad;

    public LoginViews(LinearLayout root, TextView message, ViewGroup digitRow, LinearLayout keypad) {
        this.root = root;
        this.message = message;
        this.digitRow = digitRow;
        this.keypad = keypad;
    }
}
