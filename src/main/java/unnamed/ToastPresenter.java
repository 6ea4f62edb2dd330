package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows short messages as toasts on context. */
public class ToastPresenter {
    public final Context context;

    public ToastPresenter(Context context) {
        this.context = context;
    }

    /** Shows text in a short toast. */
    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
