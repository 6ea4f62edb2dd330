package unnamed;

import android.view.View;

/** A view binding: the root view of an inflated layout (androidx.viewbinding's ViewBinding). */
public interface RootBinding {
    View getRoot();
}
