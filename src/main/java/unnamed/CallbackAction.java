package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback chosen by kind. Kind 10 (an overlay's fade-out end, OverlayController2.hideAnimated)
 * runs the wrapped callback, if any.
 */
public final class CallbackAction implements Function0<Unit> {
    public final int kind;
    public final Object target;
    /** The component the callback belongs to, or null. */
    public final Object owner;

    public CallbackAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.owner = null;
    }

    /** Kind 16: closes the reminder notification target (a TimerConfig) of owner (the TimerUiController). */
    public CallbackAction(Object owner, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        if (kind == 16) {
            ((TimerConfig) this.target).dismiss();
            return Unit.INSTANCE;
        }
        Function0 callback = (Function0) this.target;
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
