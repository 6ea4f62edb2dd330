package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the guide's programme list has taken new rows (RecordingListController.refreshList):
 * the panel (overlay) shows the state's channel header and tabs and focuses currentRowIndex's row
 * (the programme opened, else played, else on air); when the list was refreshed to reopen the action sheet (reopenTarget set
 * and pending PANEL_OPEN) the sheet opens again for that row; then onComplete runs.
 */
public final class ListSubmitCallback implements Runnable {
    public final EpgPanel reopenTarget;
    public final RecordingListController controller;
    public final List<EpgItem> items;
    public final EpgViewState selection;
    public final long now;
    public final long position;
    public final boolean isRecordingPlayback;
    public final PendingAction pending;
    public final EpgPanel overlay;
    public final Function0<Unit> onComplete;

    public ListSubmitCallback(EpgPanel reopenTarget, RecordingListController controller, List<EpgItem> items,
            EpgViewState selection, long now, long position, boolean isRecordingPlayback, PendingAction pending,
            EpgPanel overlay, Function0<Unit> onComplete) {
        this.reopenTarget = reopenTarget;
        this.controller = controller;
        this.items = items;
        this.selection = selection;
        this.now = now;
        this.position = position;
        this.isRecordingPlayback = isRecordingPlayback;
        this.pending = pending;
        this.overlay = overlay;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        EpgPanel panel = overlay;
        int index = -1;
        if (panel != null) {
            panel.bind(selection);
            index = panel.currentRowIndex();
            panel.focusRow(index);
        }
        ChannelItem program = controller.getActiveProgram();
        if (reopenTarget != null && pending == PendingAction.PANEL_OPEN && program != null && index >= 0
                && index < items.size()) {
            controller.showActionMenu(program, items.get(index), false);
        }
        if (onComplete != null) {
            onComplete.invoke();
        }
    }
}
