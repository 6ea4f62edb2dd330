/*
 * Deletes a fired timer and then republishes the stored list, as a resumable state machine. label
 * 0 deletes by timerId through the DAO of the coordinator's owner. label 1 calls
 * TimerStore.loadTimers, which pushes the new list to its state flow. Each step sets label before
 * its suspending call, so a resume continues with the next step.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * After a timer fired (the channel switched to), removes it from the store of a timer-polling
 * TimerCoordinator and publishes the stored timers again.
 */
public final class TimerRefreshCoroutine extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final TimerCoordinator coordinator;
    public final long timerId;
    private int label;

    public TimerRefreshCoroutine(TimerCoordinator coordinator, long timerId, Continuation continuation) {
        super(2, continuation);
        this.coordinator = coordinator;
        this.timerId = timerId;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new TimerRefreshCoroutine(coordinator, timerId, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // create builds a fresh copy for the given completion, so each call runs with its own
        // label starting at 0.
        return ((TimerRefreshCoroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The owner must be a TimerStore. The cast runs on every resume, before the label switch.
        TimerStore store = (TimerStore) coordinator.getOwner();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (store.getTimerDao().deleteById(timerId, this) == suspended) {
                    return suspended;
                }
                // fall through: deleted without suspending
            case 1:
                // Reached when deleteById resumes this coroutine, or by falling through from case
                // 0. A failed delete rethrows here and skips the reload.
                ResultKt.throwOnFailure(result);
                label = 2;
                if (store.loadTimers(this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            default:
                // label 2 is reached after loadTimers resumes. Only its publishing matters; its
                // returned list is not used.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
        }
    }
}
