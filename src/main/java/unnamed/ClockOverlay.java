package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The on-screen clock: clockView shows the time in timeFormat, renewed by tickJob on scope; the
 * settings place it (position), size it and style it (badgeBackground is the "badge" style's
 * background, made on first use).
 */
public final class ClockOverlay {
    public final TextView clockView;
    public final CoroutineScope scope;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public Job tickJob;
    public GradientDrawable badgeBackground;

    public ClockOverlay(TextView clockView, CoroutineScope scope) {
        this.clockView = clockView;
        this.scope = scope;
    }
}
