/*
 * A resumable step for TeamPlayClient.fetchSessionData. On each resume it stores the incoming
 * result and sets label's sign bit. It then calls fetchSessionData again with itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchContinuation extends ContinuationBase {

    public final TeamPlayClient requestBuilder;

    public Object result;

    public int label;

    public FetchContinuation(final TeamPlayClient requestBuilder, final ContinuationBase continuation) {

        super(continuation);
        this.requestBuilder = requestBuilder;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        this.result = result;
        label |= Integer.MIN_VALUE;
        final var obj = requestBuilder.fetchSessionData(null, this);
        // The suspend marker is passed through unchanged, and any other value is wrapped by
        // ResultBox.of.
        return (obj == CoroutineSingletons.COROUTINE_SUSPENDED) ? obj : ResultBox.of(obj);
    }
}
