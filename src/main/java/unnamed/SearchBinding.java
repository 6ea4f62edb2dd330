package unnamed;

import android.view.View;

/** The search panel's views: the query input (an EditText). */
public class SearchBinding {
    public final View queryInput;

    /** The panel's root view (null where only the input was given). */
    public View root;

    public SearchBinding(View queryInput) {
        this.queryInput = queryInput;
    }

    public SearchBinding(View root, View queryInput) {
        this(queryInput);
        this.root = root;
    }
}
