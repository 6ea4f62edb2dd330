package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The onboarding panel's collectors while its guide phase shows (ChallengeStepUpdater's body 1
 * starts both in one scope): kind 1 follows the guide sync's status text into the subtitle
 * (ChallengeStepUpdater body 0), kind 2 its percent into the bars (showEpgProgress).
 */
public final class StepCollector extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final OnboardingPanel panel;
    public final int kind;
    public int label;

    public StepCollector(OnboardingPanel panel, Continuation continuation, int kind) {
        super(2, continuation);
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object receiver) {
        return new StepCollector(panel, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((StepCollector) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (label != 0) {
            // A state flow's collect ends only by cancellation.
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(result);
        label = 1;
        final PlayerViewModel2 viewModel = panel.viewModel;
        FlowCollector collector;
        DerivedState flow;
        if (kind == 1) {
            flow = viewModel.epgProgressFlow;
            collector = (value, completion) -> new ChallengeStepUpdater(panel, null, 0).invoke(value, completion);
        } else {
            flow = viewModel.streamLoadFlow;
            collector = (value, completion) -> {
                panel.showEpgProgress(((Number) value).intValue(), (String) viewModel.epgProgressFlow.getValue());
                return Unit.INSTANCE;
            };
        }
        if (flow.collect(collector, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
