/*
 * Continuation that resumes ApiSession.fetchEpg after a suspension. It stores the resumed result,
 * sets the sign bit of label and re-enters fetchEpg with itself, and it wraps any return that is
 * not a suspension in ResultBox.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContinuationStep extends ContinuationBase {

    public Object result;
    public int label;
    public final ApiSession owner;

    public ContinuationStep(final ApiSession owner, final ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        final Object object = owner.fetchEpg(null, null, this);
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) return object;
        return ResultBox.of(object);
    }
}
