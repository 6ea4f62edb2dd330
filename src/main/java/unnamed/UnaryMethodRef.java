/*
 * Adapts a bound Kotlin method reference to Function1: invoke casts the bound receiver by kind,
 * forwards the one argument and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound one-argument method reference handed to the guide panel: kind 2 is
 * NavigationController::navigateTo (a ScreenMode), kind 1 GuideFlow::moveRecordingPreviewBy (rows).
 */
public final class UnaryMethodRef extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public UnaryMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        // Every kind but 2 takes the GuideFlow branch, whose argument must be a Number; a receiver
        // or argument of the wrong type fails with ClassCastException.
        if (kind == 2) {
            ((NavigationController) getBoundReceiver()).navigateTo((ScreenMode) argument);
        } else {
            ((GuideFlow) getBoundReceiver()).moveRecordingPreviewBy(((Number) argument).intValue());
        }
        return Unit.INSTANCE;
    }
}
