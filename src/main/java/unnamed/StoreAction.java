/*
 * Runs as a resumable state machine in which label records which step to resume at. The
 * deleteForChannel and insertPrograms calls each get this object as their continuation. When a
 * call returns COROUTINE_SUSPENDED, that marker is passed up, and the call's result comes back
 * later through invokeSuspend.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * The body of EpgDaoImpl.replacePrograms, run inside its transaction: deletes the channel's
 * programmes, then stores programs. A suspending lambda taking no argument but its Continuation.
 */
public final class StoreAction extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    /**
     * 0 before the delete, 1 while waiting on it, 2 while waiting on the insert; any other value
     * throws.
     */
    public int label;
    public final EpgDaoImpl dao;
    public final String channelId;
    public final List programs;

    public StoreAction(EpgDaoImpl dao, String channelId, List programs, Continuation completion) {
        super(1, completion);
        this.dao = dao;
        this.channelId = channelId;
        this.programs = programs;
    }

    @Override
    public Continuation create(Continuation completion) {
        return new StoreAction(dao, channelId, programs, completion);
    }

    @Override
    public Object invoke(Continuation<? super Unit> completion) {
        // Each invoke builds a fresh instance, so every run starts with label 0.
        return ((StoreAction) create(completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that resuming after a suspended delete enters case 1 and
                // goes on to the insert.
                label = 1;
                if (dao.deleteForChannel(channelId, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached when the delete finished without suspending and when resuming from case 1, so
        // the insert always follows the delete.
        label = 2;
        if (dao.insertPrograms(programs, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
