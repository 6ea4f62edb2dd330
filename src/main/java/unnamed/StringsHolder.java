package unnamed;

import android.content.Context;

/** The app's strings by resource id. */
public class StringsHolder {
    private final Context context;

    public StringsHolder(Context context) {
        this.context = context;
    }

    public String get(int id) {
        return context.getString(id);
    }
}
