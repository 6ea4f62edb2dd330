package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.R;

/**
 * The views of R.layout.panel_settings_offset, the value picker beside the settings panel: its
 * root, title and list.
 */
public final class OffsetPickerBinding {
    public final LinearLayout root;
    public final TextView title;
    public final RecyclerView list;

    public OffsetPickerBinding(LinearLayout root, TextView title, RecyclerView list) {
        this.root = root;
        this.title = title;
        this.list = list;
    }

    /** Inflates the picker for parent without attaching it; the caller adds root to parent. */
    public static OffsetPickerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.panel_settings_offset, parent, false);
        return new OffsetPickerBinding((LinearLayout) view, (TextView) view.findViewById(R.id.offsetPickerTitle),
                (RecyclerView) view.findViewById(R.id.offsetPickerList));
    }
}
