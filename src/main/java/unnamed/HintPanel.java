package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The hint line of the shell (PanelCoordinator.extra): container holds its card (child 0), whose
 * text view is content(); showCount counts the hints shown, current is the hint showing (null when
 * none) and animationStyle the entrance the card makes.
 */
public class HintPanel {
    public final FrameLayout container;
    public int showCount;
    public String animationStyle = "fade";
    public Hint current;

    public HintPanel(FrameLayout container) {
        this.container = container;
    }

    /** The card's text: the first TextView in container, made (at the bottom centre) when there is none. */
    public TextView content() {
        TextView text = findText(container);
        if (text == null) {
            text = new TextView(container.getContext());
            text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            text.setTextColor(-1);
            container.addView(text, 0);
        }
        return text;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
