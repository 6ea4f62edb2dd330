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

    public CallbackAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        Function0 callback = (Function0) this.target;
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
