package unnamed;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The main menu's refresh as the view model runs it (PlayerViewModel2.setup): each time the menu
 * opens, a ScopedTask (kind 0) on scope refreshes the menu's account panel through the home
 * presenter (HomePresenter.launchRefresh, which waits for that panel to be bound and visible).
 */
public final class SetupManager {
    public final CoroutineScope scope;
    public final HomePresenter presenter;

    public SetupManager(CoroutineScope scope, HomePresenter presenter) {
        this.scope = scope;
        this.presenter = presenter;
    }

    /**
     * The menu's refresh as a suspend function (DelegatingContinuation is its frame): while the
     * pager's account panel is bound and visible, runs the pager's refresh (PagerTask: load the
     * menu state, then redraw the menu and the account lines) on scope and returns once it is
     * done; otherwise returns at once.
     */
    public Object runSetup(Continuation completion) {
        DelegatingContinuation frame;
        if (completion instanceof DelegatingContinuation
                && (((DelegatingContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (DelegatingContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new DelegatingContinuation(this, completion);
        }
        Object input = frame.input;
        switch (frame.state) {
            case 0: {
                ResultKt.throwOnFailure(input);
                HomePresenter pager = (HomePresenter) presenter.getCaPagerPresenter();
                TaskRouter panel = pager == null ? null : (TaskRouter) pager.getCaPanelPresenter();
                if (panel == null || panel.getLayout() == null || panel.getLayout().getVisibility() != View.VISIBLE) {
                    return Unit.INSTANCE;
                }
                frame.state = 1;
                Object done = new PagerTask(pager, null, 5).invoke(scope, frame);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(input);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
