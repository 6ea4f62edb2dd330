package unnamed;

import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small functions chosen by kind, each holding one captured value. Kind 9 passes its argument (a
 * statement) on to the captured Function1; kind 10 binds the captured PooledQuery's arguments to
 * the statement; kind 14 is the sort profile panel's pick (see there).
 */
public final class IndexedLambda implements Function1 {
    public final int kind;
    public final Object captured;

    public IndexedLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 9:
                ((Function1) captured).invoke(arg);
                return Unit.INSTANCE;
            case 10:
                ((PooledQuery) captured).bindTo((SQLiteStatement) arg);
                return Unit.INSTANCE;
            case 14: {
                // The sort panel's pick (SortPanelController, argument the SortOption clicked): the profile's
                // slot becomes the active one (stored as the onboarding's choice stores it), the playlist of
                // that slot syncs, and the screen goes back to the video.
                SortPanelController panel = (SortPanelController) captured;
                int slot = ((SortOption) arg).id;
                panel.selectSortProfile(slot);
                PlayerViewModel2 viewModel = panel.viewModel;
                if (slot != ((Number) viewModel.sortSlot.getValue()).intValue()) {
                    viewModel.sortSlot.setValue(slot);
                    CoroutineUtils.launch(CoroutineScopes.viewModelScope(viewModel), null, null,
                            new ChannelIndexCoroutine(viewModel, slot, null, 1), 3);
                    if (viewModel.shellStore != null) {
                        viewModel.shellStore.syncAtStart();
                    }
                }
                panel.callbacks.invoke(ScreenMode.Video);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("No function of kind " + kind);
        }
    }
}
