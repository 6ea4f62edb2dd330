package unnamed;

import android.view.View;

/**
 * A click on one of the guide panel's tabs, by kind. Kind 1: the day tab at index of owner (an
 * EpgPanel) was clicked; the panel's primaryTabAction is told.
 */
public final class TabClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object owner;

    public TabClickListener(int index, int kind, Object owner) {
        this.index = index;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (kind != 1) {
            throw new IllegalStateException("TabClickListener kind " + kind + " is not in this build");
        }
        TabAction action = ((EpgPanel) owner).primaryTabAction;
        if (action != null) {
            action.select(index);
        }
    }
}
