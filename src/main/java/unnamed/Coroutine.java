package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.future.FutureKt;

/**
 * A suspend lambda of several recovered bodies, picked by variant: 9 waits, suspending, for a
 * DeferredResult (target) and gives its value. A variant without a body here fails.
 */
public final class Coroutine extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final int variant;
    public final Object target;
    public Object receiver;
    public int label;

    public Coroutine(Object target, Continuation continuation, int variant) {
        super(2, continuation);
        this.target = target;
        this.variant = variant;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        Coroutine copy = new Coroutine(target, completion, variant);
        copy.receiver = value;
        return copy;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((Coroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (variant != 9) {
            throw new IllegalStateException("Coroutine variant " + variant + " is not in this build");
        }
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            // Either the value at once or COROUTINE_SUSPENDED, resumed here with the value.
            return FutureKt.await((DeferredResult) target, this);
        }
        ResultKt.throwOnFailure(result);
        return result;
    }
}
