package unnamed;

import android.widget.TextView;

/**
 * A section title row of the audio-track list; the view is the label itself.
 */
public final class SectionHeaderViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final TextView label;

    public SectionHeaderViewHolder(MultiViewAdapter adapter, TextView label) {
        super(label);
        this.adapter = adapter;
        this.label = label;
    }
}
