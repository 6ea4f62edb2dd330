package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A confirm sheet's button that only closes the sheet: kind 1 the negative (cancel) button, kind 2
 * BACK.
 */
public final class DialogButtonListener implements Function0<Unit> {
    public final AlertDialogBuilder sheet;
    public final int kind;

    public DialogButtonListener(AlertDialogBuilder sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
