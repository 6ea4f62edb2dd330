package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action the controller provider hands to a panel it makes, by kind; each runs one of the
 * shell's actions (provider.actionDeps, an ActionDeps). 1 (the context menu's icon change): the
 * category list is drawn again. 2 (the track choice's): the OSD's stream badges follow the chosen
 * track. The settings panel's rows: 3 help, 4 the parental PIN change, 5 log out, 6 the recording
 * storage picker.
 */
public final class OverlayActionFactory implements ControllerActionFactory, IconChangeListener, Function0<Unit> {
    public final ControllerProvider provider;
    public final int kind;

    public OverlayActionFactory(ControllerProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActionDeps actions = (ActionDeps) provider.actionDeps;
        switch (kind) {
            case 1:
                actions.refreshCategoryList.invoke();
                return;
            case 2:
                actions.updateOsdStreamBadges.invoke();
                return;
            case 3:
                actions.showHelp.invoke();
                return;
            case 4:
                actions.showParentalPinChange.invoke();
                return;
            case 5:
                actions.performLogout.invoke();
                return;
            case 6:
                actions.requestRecordingStoragePicker.invoke();
                return;
            default:
                throw new IllegalStateException("No overlay action " + kind);
        }
    }

    @Override
    public void notifyChanged() {
        run();
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }
}
