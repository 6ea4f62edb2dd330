package unnamed;

import android.view.View;

/**
 * An action run later, chosen by kind. Kind 4 ends a settings section's collapse: once its content
 * has faded out, the content is removed from the layout (GONE). A cancelled fade never runs it.
 */
public final class DeferredAction implements Runnable {
    public final Object owner;
    public final int group;
    public final Object target;
    public final int kind;

    public DeferredAction(Object owner, int group, Object target, int kind) {
        this.owner = owner;
        this.group = group;
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 13: the guide panel (target) shows its empty state while its list loads; kind 22: the
     * screen router (target) clears its overlay container.
     */
    public DeferredAction(int kind, Object target) {
        this(null, 0, target, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((SettingsSectionHolder) target).content.setVisibility(View.GONE);
                return;
            case 13:
                ((EpgPanel) target).updateInfo(null);
                return;
            case 22:
                ((ScreenRouter) target).clearContainer();
                return;
            default:
                throw new IllegalStateException("No deferred action " + kind);
        }
    }
}
