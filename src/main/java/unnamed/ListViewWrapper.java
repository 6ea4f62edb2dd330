package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list view EdgeAutoScroller scrolls (a plain android.widget.ListView). */
public class ListViewWrapper extends ListView {
    public ListViewWrapper(Context context) {
        super(context);
    }

    public ListViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
