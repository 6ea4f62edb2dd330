package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

/**
 * Automatically scrolls a {@link View} when a motion event passes near one of
 * its edges.
 *
 */
public final class EdgeAutoScroller implements View.OnTouchListener {

    /**
     * Read once when the class loads, so every instance shares the same tap timeout.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /*
     * The scrollable.
     */

    public final ListViewWrapper targetView;

    /*
     * The view that is measured and on which scrolling is posted.
     */

    public final ListViewWrapper listView;

    /*
     * Scrolling momentum.
     */

    public final AccelerateInterpolator interpolator;
    /**
     * Holds the ramp timing and the current velocity. onTouch writes velocityX and velocityY, but
     * canScrollInDirection reads only velocityY.
     */
    public final ScrollState scrollState;

    /*
     * Auto scrolling behaviour.
     */

    public final float[] minVelocities;
    /**
     * Velocities are in pixels per millisecond. Index 0 is horizontal and index 1 is vertical.
     */
    public final float[] maxVelocities;
    public final float[] scrollFactors;
    public final float[] edgeRatios;


    public final float[] edgeMaxValues;

    public final int edgeType;

    public final int tapDelay;

    public ScrollRunnable scrollRunnable;

    public boolean touching;
    public boolean posted;

    public boolean running;
    public boolean animating;
    public boolean enabled;

    /**
     * Creates a new instance that will target {@code targetView}.
     *
     * @param targetView The view that is scrolled and whose size scales the
     *                   scrolling velocity.
     */
    public EdgeAutoScroller(ListViewWrapper targetView) {
        scrollState = new ScrollState();
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.stopTime = -1L;
        scrollState.deltaTime = 0L;

        interpolator = new AccelerateInterpolator();

        edgeRatios = new float[]{0f, 0f};
        edgeMaxValues = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.scrollFactors = new float[]{0f, 0f};
        minVelocities = new float[]{0f, 0f};
        maxVelocities = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};

        listView = targetView;

        final float density =
                Resources.getSystem().getDisplayMetrics().density;

        // Default max velocity is 1575 dp/s.
        final float maxVel = (int) (density * 1575f + .5f) / 1000f;
        // At density 2, (int)(3150 + .5) / 1000 gives 3.15 px/ms. The matching minimum is 630 /
        // 1000, or 0.63 px/ms.
        maxVelocities[0] = maxVelocities[1] = maxVel;
        // Default min velocity is 315 dp/s.
        final float minVel = (int) (density * 315f + .5f) / 1000f;
        minVelocities[0] = minVelocities[1] = minVel;

        // Edge type 1 scrolls at full speed once the coordinate passes the
        // leading edge while animating.
        edgeType = 1;

        // Max edges are defaults.
        edgeMaxValues[0] = Float.MAX_VALUE;
        edgeMaxValues[1] = Float.MAX_VALUE;

        // Default edge is 20% of each boundary.
        edgeRatios[0] = 0.2f;
        edgeRatios[1] = 0.2f;

        // Default scroll is multiples of 0.1% of element scroll length.
        scrollFactors[0] = 0.001f;
        scrollFactors[1] = 0.001f;

        // Initialize tap delay with default tap timeout value.
        tapDelay = TAP_TIMEOUT;

        // Initialize scroll state.
        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;

        this.targetView = targetView;
    }

    /**
     * Max is tested first, so if min exceeds max, any value above max returns max.
     */
    public static float clamp(float n, float min, float max) {
        if (n > max) {
            return max;
        } else if (n < min) {
            return min;
        }

        return n;
    }

    /*
     * Computes the appropriate velocity of auto scrolling depending on the
     * motion event's position.
     */

    public final float computeVelocity(float coordinate, float min, float max,
            int index) {
        // Clamps the edge ratio between min and max edges.
        final float edge = clamp(edgeRatios[index] * min, 0, edgeMaxValues[index]);

        // Retrieves the fraction of the leading edge that was passed.
        final float valueLeading = computeEdgeFraction(coordinate, edge);

        // Retrieves the fraction of the trailing edge that was passed.
        final float valueTrailing = computeEdgeFraction(min - coordinate, edge);

        // Consolidates to the most outside distance.
        float value = valueTrailing - valueLeading;

        // Interpolates the value into a frame-rate independent curve.
        final float ratio;

        // A negative value means the leading edge was entered, so scrolling goes toward the start.
        // The curve is applied to the magnitude and the sign is then restored.
        if (value < 0) {
            ratio = clamp(-interpolator.getInterpolation(-value), -1f, 1f);
        } else if (value > 0) {
            ratio = clamp(interpolator.getInterpolation(value), -1f, 1f);
        } else {
            ratio = 0;
        }

        // Outside both edges nothing scrolls, even though minVelocity would otherwise raise a zero
        // result.
        if (ratio == 0) {
            return 0;
        }

        // A width of 500 gives an edge of 100. Coordinate 30 then gives leading 0.7, value -0.7
        // and ratio -0.49. The velocity is 0.5, times 0.49 is 0.245, which is raised to the
        // minimum: -0.63 at density 2.
        final float velocity = scrollFactors[index] * max;
        final float minVelocity = minVelocities[index];
        final float maxVelocity = maxVelocities[index];

        if (ratio > 0) {
            return clamp(velocity * ratio, minVelocity, maxVelocity);
        } else {
            return -clamp(velocity * -ratio, minVelocity, maxVelocity);
        }
    }

    /*
     * Computes how far the coordinate has passed into the edge.
     */

    public final float computeEdgeFraction(float coordinate, float edge) {
        // Returns early if edge is zero.
        if (edge == 0) {
            // Guards the divisions below, so a zero-width view or a zero ratio never scrolls.
            return 0;
        }

        switch (edgeType) {
            case 0:
                // Intentional fall-through.
            case 1:
                // Only coordinates before the leading edge scroll.
                if (coordinate < edge) {
                    // If coordinate is inside the leading edge boundary than the
                    // function returns a positive fraction.
                    if (coordinate >= 0) {
                        // This is 1 at the view edge and falls to 0 at the inner boundary. For
                        // example, edge 100 and coordinate 25 give 0.75.
                        return 1f - coordinate / edge;
                    }

                    // Auto scrolling is accelerated once the coordinate passes the
                    // leading edge.
                    if (animating && edgeType == 1) {
                        // Returns an unit fraction to ensure velocity acceleration.
                        return 1f;
                    }
                }

                // Negative coordinates give 0 for type 0, and for type 1 when not animating.
                return 0;
            case 2:
                // Scrolls in reverse once the coordinate is outside the view.
                if (coordinate < 0) {
                    // Grows without bound as the coordinate moves further outside. computeVelocity
                    // clamps the interpolated ratio to 1.
                    return coordinate / -edge;
                }

                return 0;
            default:
                return 0;
        }
    }

    /*
     * Stops auto scrolling: drops a start that has not run yet, or records
     * when and at which value the scroll began to stop.
     */

    public final void advanceScroll() {
        // While running is set, only animating is cleared, and no stop time or value is recorded.
        if (running) {
            animating = false;
            return;
        }

        final long timeMillis = AnimationUtils.currentAnimationTimeMillis();
        int delay = (int) (timeMillis - scrollState.startTime);

        final int deltaTime;

        // Ramp-down is kept within 0 to rampDownDuration. A start at 1000 gives 300 when stopped
        // at 1300 and 500 when stopped at 1800; a clock earlier than the start gives 0.
        if (delay > scrollState.rampDownDuration) {
            deltaTime = scrollState.rampDownDuration;
        } else if (delay >= 0) {
            deltaTime = delay;
        } else {
            deltaTime = 0;
        }

        scrollState.effectiveRampDown = deltaTime;
        scrollState.stopValue = scrollState.getValueAt(timeMillis);
        scrollState.stopTime = timeMillis;
    }

    /*
     * Checks whether the list can be scrolled any further in the vertical
     * direction of the current velocity.
     */

    public final boolean canScrollInDirection() {
        final ScrollState state = scrollState;
        // With zero velocity this is 0/0, which is NaN and casts to 0, so the method returns
        // false.
        final int signY = (int) (state.velocityY / Math.abs(state.velocityY));

        if (signY != 0) {
            final ListViewWrapper listView = targetView;
            final int itemCount = listView.getCount();

            // An empty list can never scroll.
            if (itemCount != 0) {
                final int childCount = listView.getChildCount();
                final int firstVisibleItem = listView.getFirstVisiblePosition();

                if (signY > 0) {
                    // Corresponds to scrolling down...

                    final int lastVisibleItem = firstVisibleItem + childCount;

                    // firstVisibleItem + childCount is one past the last visible position, so any
                    // smaller value means items remain below.
                    if (lastVisibleItem < itemCount) {
                        return true;
                    }

                    // Every item is showing, but scrolling is still possible while the last child
                    // extends past the list's bottom.
                    return listView.getChildAt(childCount - 1).getBottom()
                            > listView.getHeight();
                } else {
                    // Corresponds to scrolling up...

                    return firstVisibleItem > 0
                            || listView.getChildAt(0).getTop() < 0;
                }
            }
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here and below leaves the event for the view's own handling.
        if (!enabled) {
            return false;
        }

        final int eventAction = event.getActionMasked();

        switch (eventAction) {
            case MotionEvent.ACTION_CANCEL:
                // Intentional fall-through.
            case MotionEvent.ACTION_UP:
                // Up and cancel stop scrolling but still let the view see the event.
                advanceScroll();
                return false;
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears posted, so its first start waits for the tap delay again.
                touching = true;
                posted = false;
                // Intentional fall-through.
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return false;
        }

        final float targetWidth = v.getWidth();
        // The touched view's width sets the edge size, while the list's width scales the velocity.
        final float x = computeVelocity(event.getX(), targetWidth
                , listView.getWidth(), 0);
        final float targetHeight = v.getHeight();
        final float y = computeVelocity(event.getY(), targetHeight
                , listView.getHeight(), 1);

        // Updates the velocity components.

        final ScrollState state = scrollState;
        state.velocityX = x;
        state.velocityY = y;

        // Starts scrolling unless it is already occurring or it cannot
        // occur in the current direction.

        if (!animating && canScrollInDirection()) {

            // Builds lazily, if needed.

            if (scrollRunnable == null) {
                scrollRunnable = new ScrollRunnable(0, this);
            }

            // Set before posting, so later move events do not start a second run.
            animating = true;
            running = true;

            // Executes the runnable with the proper delay for the first
            // invocation.
            final int tapDelay = this.tapDelay;

            // Only the first start in a gesture waits for tapDelay. Later starts in the same
            // gesture run at once.
            if (!posted && tapDelay > 0) {
                final ListViewWrapper listView = this.listView;

                final Runnable runnable = scrollRunnable;
                listView.postOnAnimationDelayed(runnable, tapDelay);
            } else {
                scrollRunnable.run();
            }

            posted = true;
        }

        return false;
    }

}
