package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The reminder notification: a card at the bottom centre of container naming the programme and
 * its channel. UiEventHandler builds its views on the first reminder and shows it; hideJob hides
 * it at the programme's start. primaryLabel and secondaryLabel are the card's theme and accent.
 */
public final class TimerConfig implements TimerOverlay {
    public static final int CARD_COLOR = -434627544;

    public final FrameLayout container;
    public final CoroutineScope scope;
    public String primaryLabel;
    public String secondaryLabel;
    public LinearLayout panelView;
    public TextView titleView;
    public TextView subtitleView;
    public Job hideJob;
    /** Closes this notification (the key handler runs it on BACK). */
    public Function0 closeAction;
    public boolean active;

    public TimerConfig(FrameLayout container, CoroutineScope scope) {
        this.container = container;
        this.scope = scope;
    }

    /** dp in pixels at the screen's density. */
    public int dp(int dp) {
        return Math.round(dp * container.getResources().getDisplayMetrics().density);
    }

    /** The panel, for the callers that read it as layout; null before the first show. */
    public LinearLayout getLayout() {
        return panelView;
    }

    /** Shows entry's programme title, and its channel with the start time, in the panel's views. */
    public void bind(TimerEntry entry) {
        if (titleView != null) {
            titleView.setText(entry.title);
        }
        if (subtitleView != null) {
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(entry.startTime));
            subtitleView.setText(entry.channelNumber + " " + entry.channelName + " \u00b7 " + time);
        }
    }

    /** Hides the notification and stops its hide job. */
    public void dismiss() {
        active = false;
        Job job = hideJob;
        if (job != null) {
            job.cancel(null);
            hideJob = null;
        }
        if (panelView != null) {
            panelView.animate().cancel();
            panelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTheme(String theme) {
        primaryLabel = theme;
        if (panelView != null) {
            ProxyBrand.applyCardBackground(panelView, primaryLabel, secondaryLabel, CARD_COLOR);
        }
    }

    @Override
    public void setAccent(String accent) {
        secondaryLabel = accent;
        if (panelView != null) {
            ProxyBrand.applyCardBackground(panelView, primaryLabel, secondaryLabel, CARD_COLOR);
        }
    }
}
