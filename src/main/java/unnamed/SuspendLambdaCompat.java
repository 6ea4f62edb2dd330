package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda for the recovered lambdas that write create with the completion first,
 * create(completion, value): the coroutine start calls create(value, completion), which passes
 * the two on in that order.
 */
public abstract class SuspendLambdaCompat extends SuspendLambda {

    protected SuspendLambdaCompat(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** Makes a fresh instance for the completion with value as its receiver or argument. */
    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return create((Continuation) completion, value);
    }
}
