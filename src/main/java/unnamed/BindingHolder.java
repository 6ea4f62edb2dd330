package unnamed;

import android.view.View;

/** The views of an overlay popup; root is what is attached to the container. */
public class BindingHolder {
    public final View root;

    public BindingHolder(View root) {
        this.root = root;
    }
}
