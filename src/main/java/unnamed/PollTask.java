package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The two polling jobs of a timer-polling TimerCoordinator (built from a TimerStore), picked by
 * kind: 0 polls the stored timers every 5 s (pollTimers, which fires and drops them); 1 keeps the
 * coordinator's timer list (primary) equal to the store's timers as they change.
 */
public final class PollTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final TimerCoordinator coordinator;
    public final int kind;
    private int label;

    public PollTask(TimerCoordinator coordinator, Continuation continuation, int kind) {
        super(2, continuation);
        this.coordinator = coordinator;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new PollTask(coordinator, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PollTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invokeSuspend(Object result) {
        if (label != 0) {
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(result);
        label = 1;
        Object outcome;
        if (kind == 0) {
            outcome = coordinator.pollTimers(this);
        } else {
            MutableStateFlow timers = (MutableStateFlow) coordinator.getPrimary();
            FlowCollector copy = (value, c) -> {
                timers.setValue(value);
                return Unit.INSTANCE;
            };
            outcome = ((StateFlow) ((TimerStore) coordinator.getOwner()).timers).collect(copy, this);
        }
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }
}
