package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small jobs of the context menu, picked by kind (other areas add theirs). Kind 2 (owner: the
 * ContextMenuController, argument: its popup): the popup has faded out; unless the menu was opened
 * again meanwhile it is taken out of its container, so the next menu inflates a fresh one. Kind 3
 * (argument: a channel): hides the channel, the job a hideCallback is handed instead of running it.
 */
public final class Action implements Function0<Unit>, Runnable {
    public final Object owner;
    public final int kind;
    public final Object argument;

    public Action(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                ContextMenuController controller = (ContextMenuController) owner;
                View popup = (View) argument;
                if (controller.menuOpen) {
                    return;
                }
                ViewParent parent = popup.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(popup);
                }
                if (controller.popupView == popup) {
                    controller.popupView = null;
                    controller.menuAdapter = null;
                }
                return;
            }
            case 3: {
                ContextMenuController controller = (ContextMenuController) owner;
                CoroutineUtils.launch(controller.coroutineScope, null, null,
                        new ItemMenuCoroutine(controller, (ProgramInfo2) argument, null, 1), 3);
                return;
            }
            default:
                throw new IllegalStateException("Action kind " + kind + " is not in this build");
        }
    }
}
