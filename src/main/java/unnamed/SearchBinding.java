package unnamed;

import android.view.View;

/** The search panel's views: the query input (an EditText). */
public class SearchBinding {
    public final View queryInput;

    public SearchBinding(View queryInput) {
        this.queryInput = queryInput;
    }
}
