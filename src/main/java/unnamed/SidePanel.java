package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The side panel of the overlay screens (OverlayCoordinator.sidePanel): root is its card with its list. */
public class SidePanel extends StyledPanel {
    public SidePanel(View root) {
        this.root = root;
    }

    /** Redraws the rows of the panel's list (its first RecyclerView). */
    public void refresh() {
        RecyclerView list = findList(root);
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    /** view itself when it is a RecyclerView, else the first one under it; null when none. */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the panel, moved offset pixels to the end (beside a panel opened before it, e.g. the categories). */
    public void open(float offset) {
        if (root != null) {
            root.setTranslationX(offset);
            root.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Hides the panel and puts it back in place. */
    public void close() {
        if (root != null) {
            root.setVisibility(android.view.View.GONE);
            root.setTranslationX(0.0F);
        }
    }
}
