package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;

/**
 * A suspend lambda of several recovered bodies, picked by variant (other areas add theirs): 24
 * applies the server the onboarding test found best (owner the OnboardingPanel, arg the server
 * id), lets its "applied" status show for a moment, then moves onboarding on to the package check.
 */
public final class BackgroundTaskCoroutine extends SuspendLambdaCompat implements Function22 {
    /** How long the onboarding panel shows that the best server was applied. */
    public static final long APPLIED_PAUSE_MS = 1200L;

    public final Object owner;
    public final Object arg;
    public final int variant;
    public int label;

    public BackgroundTaskCoroutine(Object owner, Object arg, Continuation continuation, int variant) {
        super(2, continuation);
        this.owner = owner;
        this.arg = arg;
        this.variant = variant;
    }

    @Override
    public Continuation create(Continuation completion, Object receiver) {
        return new BackgroundTaskCoroutine(owner, arg, completion, variant);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((BackgroundTaskCoroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (variant) {
            case 24: {
                OnboardingPanel panel = (OnboardingPanel) owner;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    panel.viewModel.switchProfile((String) arg);
                    label = 1;
                    if (DelayKt.delay(APPLIED_PAUSE_MS, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                panel.viewModel.showPackageCheck();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("BackgroundTaskCoroutine variant " + variant + " is not in this build");
        }
    }
}
