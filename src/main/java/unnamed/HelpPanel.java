/*
 * Builds the help overlay's views in code when the OverlayPanel base calls inflate: a dark scroll
 * view wraps a padded vertical column holding a title and the help text. inflate records the
 * scroll view in scrollView, and rootOf gives that same scroll view back to the base as the
 * panel's root.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

/** The help overlay (screen Help): the remote's keys explained, in a scrolling card. */
public final class HelpPanel extends OverlayPanel<HelpBinding> {
    /** The scrolling view once built (scrolled back to the top on each open). */
    public ScrollView scrollView;

    public HelpPanel(MainActivity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    protected HelpBinding inflate() {
        ScrollView scroll = new ScrollView(context);
        // The colour is an ARGB int with a high alpha, so the card is mostly opaque black and the
        // video stays faintly visible behind it.
        scroll.setBackgroundColor(0xE0000000);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Converts 32dp into pixels for the padding, truncating any fraction; for example, a
        // density of 2.0 gives 64 px on every side.
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(24.0F);
        title.setText(R.string.help_title);
        TextView text = new TextView(context);
        text.setTextSize(16.0F);
        text.setText(R.string.help_text);
        column.addView(title);
        column.addView(text);
        scroll.addView(column);
        // Kept here so that code outside inflate can reach the scroll view without going through
        // the binding.
        scrollView = scroll;
        return new HelpBinding(scroll, text);
    }

    @Override
    protected View rootOf(HelpBinding binding) {
        return binding.root;
    }
}
