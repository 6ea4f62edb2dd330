package unnamed;

import android.animation.ValueAnimator;

import com.example.teamplayer.ui.widget.ScreensaverTextCycler;

/**
 * An animator's per-frame update, picked by kind; owner is what it moves. Kind 2: the screensaver
 * text cycler's transition, whose progress follows the animated value (0 to 1) and is redrawn.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public AnimationUpdateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2: {
                ScreensaverTextCycler cycler = (ScreensaverTextCycler) owner;
                cycler.progress = (Float) animation.getAnimatedValue();
                cycler.invalidate();
                return;
            }
            default:
                throw new IllegalStateException("No update of kind " + kind);
        }
    }
}
