package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * A suspend block, launched as a coroutine, that waits firstDelayMs and then runs step again and
 * again, each time waiting the delay step returns, until step returns a negative value. Cancelling
 * the coroutine stops it at its next wait. Subclasses give the delays, the step and a fresh copy.
 */
public abstract class DelayLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    private int state;

    protected DelayLoop(Continuation completion) {
        super(2, completion);
    }

    /** The wait before the first step; negative to finish without a step. */
    protected abstract long firstDelayMs();

    /** One step; returns the wait before the next one, or a negative value to finish. */
    protected abstract long step();

    /** A new instance with the same arguments, running under completion. */
    protected abstract DelayLoop copy(Continuation completion);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return copy(completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DelayLoop) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        long delayMs;
        if (state == 0) {
            ResultKt.throwOnFailure(result);
            state = 1;
            delayMs = firstDelayMs();
        } else {
            ResultKt.throwOnFailure(result);
            delayMs = step();
        }
        while (delayMs >= 0) {
            if (DelayKt.delay(delayMs, this) == suspended) {
                return suspended;
            }
            delayMs = step();
        }
        return Unit.INSTANCE;
    }
}
