package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * The resume dialog of an archived programme (ArchiveEvent): continue at the bookmark, start over,
 * or dismiss. Its views are a ResumeDialog, whose two buttons (primary, secondary) the select key
 * presses; focusIndex is the focused one (0 continue, 1 start over).
 */
public final class ResumeViews extends OverlayPanel<ResumeDialog> {
    public Object onContinue;
    public Object onStartOver;
    public Object onDismiss;
    public int focusIndex;

    public ResumeViews(MainActivity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    protected ResumeDialog inflate() {
        ResumeDialog dialog = new ResumeDialog();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xE0000000);
        dialog.title = text(22.0F);
        dialog.time = text(16.0F);
        dialog.extra = text(14.0F);
        dialog.continueButton = text(18.0F);
        dialog.startOverButton = text(18.0F);
        root.addView(dialog.title);
        root.addView(dialog.time);
        root.addView(dialog.extra);
        root.addView(dialog.continueButton);
        root.addView(dialog.startOverButton);
        dialog.root = root;
        dialog.primary = () -> run(onContinue);
        dialog.secondary = () -> run(onStartOver);
        return dialog;
    }

    private static void run(Object action) {
        if (action instanceof Function0) {
            ((Function0) action).invoke();
        }
    }

    private TextView text(float size) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected View rootOf(ResumeDialog binding) {
        return binding.root;
    }

    /** Marks the focused button and keeps the dialog's selection with it. */
    public void updateFocus() {
        ResumeDialog dialog = binding;
        if (dialog == null) {
            return;
        }
        dialog.selection = focusIndex;
        dialog.continueButton.setAlpha(focusIndex == 0 ? 1.0F : 0.6F);
        ((TextView) dialog.startOverButton).setAlpha(focusIndex == 1 ? 1.0F : 0.6F);
    }

    /** Back on the dialog: it closes and onDismiss runs. */
    public void cancel() {
        run(onDismiss);
    }
}
