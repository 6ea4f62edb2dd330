package unnamed;

import kotlin.Unit;

/**
 * The context menu's click host. Kind 0 (the rows of MultiViewAdapter): the clicked row is acted
 * on (ContextMenuController.onMenuItemClicked). Kind 1 (the icon picker's cells): the clicked icon
 * is saved for the category and the menu closes.
 */
public final class MenuCallback implements ItemHost {
    public final ContextMenuController controller;
    public final int kind;

    public MenuCallback(ContextMenuController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 0:
                controller.onMenuItemClicked((ContextMenuItem) item);
                break;
            case 1:
                controller.saveCategoryIcon((IconOption) item);
                controller.dismissMenu();
                break;
            default:
                throw new IllegalStateException("MenuCallback kind " + kind + " is not in this build");
        }
        return Unit.INSTANCE;
    }
}
