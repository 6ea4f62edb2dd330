/*
 * A two-argument suspend lambda written out by hand: invoke builds a fresh instance around the
 * caller's continuation through create, and that instance's invokeSuspend does the whole job in
 * one step, never suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The main menu's account lines (PanelStateCollector, kind 14): on the menu's scope, the presenter
 * writes the account name and balance into the menu binding (HomePresenter.bindBalance).
 */
public final class MenuBalanceTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final HomePresenter presenter;
    public final TaskRouter binding;
    public final int kind;

    public MenuBalanceTask(HomePresenter presenter, TaskRouter binding, Continuation completion, int kind) {
        super(2, completion);
        this.presenter = presenter;
        this.binding = binding;
        this.kind = kind;
    }

    /**
     * Copies presenter, binding and kind into a new instance so each run has its own continuation;
     * the value argument is not used.
     */
    @Override
    public Continuation create(Continuation completion, Object value) {
        return new MenuBalanceTask(presenter, binding, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((MenuBalanceTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        presenter.bindBalance(binding);
        return Unit.INSTANCE;
    }
}
