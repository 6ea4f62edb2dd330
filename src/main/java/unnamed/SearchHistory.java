package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The search history as the search panel keeps it: QuickStartStore's (at most 10 queries, newest
 * first, under "search_history" in its preferences "quick_start"); prefs is that file, from which
 * clearing removes the key.
 */
public class SearchHistory {
    public final QuickStartStore store;
    public final SharedPreferences prefs;

    public SearchHistory(QuickStartStore store, Context context) {
        this.store = store;
        this.prefs = context.getSharedPreferences("quick_start", Context.MODE_PRIVATE);
    }

    public void add(String query) {
        store.addSearchQuery(query);
    }
}
