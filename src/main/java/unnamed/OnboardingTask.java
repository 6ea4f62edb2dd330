package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * The onboarding overlay's jobs (OnboardingPanel.progressJob and stepJob): kind 3 follows the
 * view model's onboarding state (the step shown, its progress bar and percent, the buttons);
 * kind 4 starts onboarding at its first step when none runs yet.
 */
public final class OnboardingTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final OnboardingPanel panel;
    public final int kind;
    private int label;

    public OnboardingTask(OnboardingPanel panel, Continuation completion, int kind) {
        super(2, completion);
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new OnboardingTask(panel, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OnboardingTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 4) {
            if (panel.viewModel.onboardingState.getValue() == null) {
                panel.viewModel.startOnboarding();
            }
            return Unit.INSTANCE;
        }
        if (label != 0) {
            return Unit.INSTANCE;
        }
        label = 1;
        Object outcome = panel.viewModel.onboardingState.collect((value, continuation) -> {
            show((SearchStatus) value);
            return Unit.INSTANCE;
        }, this);
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }

    private void show(SearchStatus status) {
        panel.uiState = status;
        // The select key reads the phase as the panel's status, the panel from the shell's registry.
        panel.status = status == null ? null : new PanelStatus(status.phase);
        panel.activity.joinOnboarding(panel);
        if (status == null) {
            return;
        }
        // The step's content, header, progress and buttons (ChallengeStepUpdater's body 2 renders a status).
        new ChallengeStepUpdater(panel, null, 2).invoke(status, null);
        panel.shownPhase = status.phase;
    }
}
