package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An overlay's result, for the screen router: kind 0 the login code was entered (handed to the
 * router's submitCode); kind 3 the PIN was accepted (the screen asked for opens).
 */
public final class RouterCallback implements Runnable, Function1<Object, Unit> {
    public final ScreenRouter router;
    public final int kind;

    public RouterCallback(ScreenRouter router, int kind) {
        this.router = router;
        this.kind = kind;
    }

    @Override
    public void run() {
        invoke(null);
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 0) {
            if (router.submitCode != null && value != null) {
                router.submitCode.invoke(value.toString());
            }
        } else {
            router.onPinAccepted();
        }
        return Unit.INSTANCE;
    }
}
