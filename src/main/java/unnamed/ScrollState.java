package unnamed;

import android.view.animation.AnimationUtils;

/**
 * EdgeAutoScroller's ramped scroll (androidx.core AutoScrollHelper's ClampedScroller, which is not
 * public): the speed ramps up over rampUpDuration ms after start() and down over effectiveRampDown
 * ms after the stop recorded in stopTime/stopValue. Velocities are in pixels per millisecond;
 * computeScrollDelta() gives the pixels to scroll since its last call in deltaX/deltaY.
 */
public final class ScrollState {
    public int rampUpDuration;
    public int rampDownDuration;
    public float velocityX;
    public float velocityY;
    public long startTime;
    public long deltaTime;
    public int deltaX;
    public int deltaY;
    public long stopTime;
    public float stopValue;
    public int effectiveRampDown;

    public void start() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        stopTime = -1L;
        deltaTime = startTime;
        stopValue = 0.5f;
        deltaX = 0;
        deltaY = 0;
    }

    public boolean isFinished() {
        return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + effectiveRampDown;
    }

    /** The ramp value at time: 0..0.5 while ramping up, then towards 1 after a stop. */
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * MathUtils.clamp((time - startTime) / (float) rampUpDuration, 0.0f, 1.0f);
        }
        return (1.0f - stopValue) + stopValue * MathUtils.clamp((time - stopTime) / (float) effectiveRampDown, 0.0f, 1.0f);
    }

    public void computeScrollDelta() {
        if (deltaTime == 0L) {
            throw new RuntimeException("Cannot compute scroll delta before calling start()");
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        float value = getValueAt(now);
        // The ramp value maps onto a parabola that peaks at 0.5, so the speed rises and falls.
        float scale = -4.0f * value * value + 4.0f * value;
        long elapsed = now - deltaTime;
        deltaTime = now;
        deltaX = (int) (elapsed * scale * velocityX);
        deltaY = (int) (elapsed * scale * velocityY);
    }
}
