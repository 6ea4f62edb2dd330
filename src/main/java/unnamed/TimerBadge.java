package unnamed;

import android.widget.LinearLayout;

/** The reminder badge (TimerUiController.timerBadge): root is its LinearLayout card, in the reminder card colour. */
public class TimerBadge extends StyledPanel {
    public TimerBadge(LinearLayout root) {
        this.root = root;
    }

    @Override
    public void applyStyle(android.view.View view) {
        ProxyBrand.applyCardBackground(view, theme, accent, TimerConfig.CARD_COLOR);
    }
}
