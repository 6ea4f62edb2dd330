package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * The guide's list load on entering the guide (PanelStateCollector): kind 0 (the day is cached)
 * only shows the list again; kind 1 first loads the programmes of the day the panel selects for
 * the channel shown. Then the guide flow stops waiting and its pending action is done.
 */
public final class PanelLoadTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final GuideFlow flow;
    public final EpgPanel panel;
    public final int kind;
    private int label;

    public PanelLoadTask(GuideFlow flow, EpgPanel panel, Continuation completion, int kind) {
        super(2, completion);
        this.flow = flow;
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new PanelLoadTask(flow, panel, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PanelLoadTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                label = 1;
                ProgramInfo2 program = flow.currentProgram();
                EpgViewState state = panel != null ? panel.epgState : null;
                if (kind == 1 && program != null && state != null && state.selectedDay != null) {
                    if (flow.controller.loadDay(program, state.selectedDay, this) == suspended) {
                        return suspended;
                    }
                }
            }
            // fall through
            case 1: {
                ResultKt.throwOnFailure(result);
                label = 2;
                if (flow.controller.refreshList(false, null, this) == suspended) {
                    return suspended;
                }
            }
            // fall through
            case 2:
                ResultKt.throwOnFailure(result);
                flow.waitingForLoad = false;
                flow.pendingAction = null;
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
