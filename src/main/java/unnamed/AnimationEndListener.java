package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.example.teamplayer.ui.widget.ScreensaverTextCycler;

import java.util.List;

/**
 * What follows an animator's end, picked by kind; owner is what it works on. An animator that was
 * cancelled does not count as ended. Kind 2: the screensaver text cycler's transition is over, so
 * the next card becomes the current one, the next transition style is picked, and the cycler holds
 * again (queuing the next advance while it runs).
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;
    public boolean cancelled;

    public AnimationEndListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            cancelled = false;
            return;
        }
        switch (kind) {
            case 2: {
                ScreensaverTextCycler cycler = (ScreensaverTextCycler) owner;
                int count = ((List) cycler.layouts).size();
                if (count > 0) cycler.currentIndex = (cycler.currentIndex + 1) % count;
                cycler.frameCounter++;
                cycler.phase = CyclePhase.HOLD;
                cycler.progress = 0.0F;
                cycler.invalidate();
                if (cycler.started) cycler.scheduleNext();
                return;
            }
            default:
                throw new IllegalStateException("No end action of kind " + kind);
        }
    }
}
