package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The settings panel's value picker callback: the picked position goes to the audio sync offset
 * while the picker holds that list (the panel's offsetKind 1) and to the guide offset otherwise.
 * The picker is shared, so the panel's current offsetKind decides, not the kind this listener was
 * made with.
 */
public final class OffsetSelectionListener implements Function1<Object, Unit> {
    public final SettingsPanelController owner;
    public final int kind;

    public OffsetSelectionListener(SettingsPanelController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object position) {
        int index = ((Number) position).intValue();
        if (owner.offsetKind == 1) {
            owner.selectSyncOffset(index);
        } else {
            owner.selectEpgOffset(index);
        }
        return Unit.INSTANCE;
    }
}
