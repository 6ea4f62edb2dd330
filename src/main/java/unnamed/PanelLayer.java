package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A side panel drawn into a container of the home screen, as the panel projection
 * (PanelStateCollector) opens it: the layout is inflated once into binding, the list shows
 * adapter, and the panel slides with accentStyle over a distance from dimensions.
 */
public class PanelLayer {
    public ViewGroup container;
    public Activity activity;
    public PanelBinding binding;
    public RecyclerView.Adapter adapter;
    public String accentStyle = "flat";
    public Dimens dimensions;

    /** Called once with the freshly inflated views, before they are added to the container. */
    public void bind(PanelBinding binding) {
        this.binding = binding;
    }
}
