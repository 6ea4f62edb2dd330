package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.example.teamplayer.R;

/**
 * A row of the audio-track list (item_audio_track): a check indicator and a label. A click hands
 * the row's item to the adapter's host.
 */
public final class TrackViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final TextView label;
    public final View indicator;
    public final GradientDrawable background;

    public TrackViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.label = view.findViewById(R.id.tvTrackLabel);
        this.indicator = view.findViewById(R.id.vTrackIndicator);
        this.background = new GradientDrawable();
        this.background.setCornerRadius(view.getResources().getDimension(R.dimen.corner_radius_item));
        view.setBackground(this.background);
        view.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < adapter.getCurrentList().size()) {
                adapter.host.invoke(adapter.getCurrentList().get(position));
            }
        });
    }

    /** Colours the row for the focused state or clears it. */
    public final void setFocused(boolean focused) {
        RowStyles.applyFocus(this.background, focused);
        this.label.setTextColor(focused ? -1249548 : -7827292);
    }
}
