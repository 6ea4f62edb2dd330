package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An overlay's way out, for the screen router: kind 0 the PIN panel was cancelled, kind 1
 * onboarding finished; either leaves the overlay for the screen it returns to.
 */
public final class RouterAction implements Runnable, Function0<Unit> {
    public final ScreenRouter router;
    public final int kind;

    public RouterAction(ScreenRouter router, int kind) {
        this.router = router;
        this.kind = kind;
    }

    @Override
    public void run() {
        router.leave();
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }
}
