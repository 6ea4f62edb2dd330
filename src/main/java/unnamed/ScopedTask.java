package unnamed;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The panel projection's coroutines on an owner's scope: kind 0 (a SetupManager) refreshes the
 * menu's account panel; kind 6 (a HomePresenter) hides the main content frame once the panels
 * have slid out (HIDE_DELAY_MS), unless a later pass cancelled it.
 */
public final class ScopedTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    /** How long the content frame stays after its screens are left: the panels' slide-out. */
    public static final long HIDE_DELAY_MS = 250L;

    public final Object owner;
    public final int kind;
    private int label;

    public ScopedTask(Object owner, Continuation completion, int kind) {
        super(2, completion);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ScopedTask(owner, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ScopedTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (kind == 0) {
            ResultKt.throwOnFailure(result);
            if (label == 0) {
                label = 1;
                if (((SetupManager) owner).runSetup(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
            return Unit.INSTANCE;
        }
        HomePresenter presenter = (HomePresenter) owner;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (DelayKt.delay(HIDE_DELAY_MS, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                // fall through
            case 1:
                ResultKt.throwOnFailure(result);
                ((MainMainBinding) presenter.host).contentFrame.setVisibility(View.GONE);
                presenter.pendingJob = null;
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
