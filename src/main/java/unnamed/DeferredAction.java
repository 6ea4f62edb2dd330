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

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((SettingsSectionHolder) target).content.setVisibility(View.GONE);
                return;
            default:
                throw new IllegalStateException("No deferred action " + kind);
        }
    }
}
