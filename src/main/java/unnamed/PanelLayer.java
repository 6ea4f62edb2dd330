package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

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

    // ---- The channel panel as the shell's actions close it (ActionDispatcher 6 and 11, ActionDispatcher2 12) ----

    /** The view model whose channel list the panel shows. */
    public PlayerViewModel2 viewModel;
    /** The scope the panel's coroutines run on. */
    public CoroutineScope scope;
    /** On closing, disableAction runs while enabledCheck reports true; cleanupAction runs always. */
    public Function0 enabledCheck;
    public Function0 disableAction;
    public Function0 cleanupAction;
    /** The panel's views (a holder whose root is the panel's LinearLayout); null until built. */
    public ControllerProvider panelHolder;
    /** Set once attachPanel has run for panelHolder. */
    public boolean attached;

    /** The panel's view: panelHolder's root, else the inflated binding's root; null before either. */
    public View getPanelView() {
        if (panelHolder != null && panelHolder.root != null) {
            return (View) panelHolder.root;
        }
        return binding != null ? binding.root : null;
    }

    /** Joins the panel's views (holder) to this layer; a layer with no list of its own keeps them only. */
    public void attachPanel(ControllerProvider holder) {
        panelHolder = holder;
    }

    /** Hides the panel's view at once (no animation). */
    public void hide() {
        View view = getPanelView();
        if (view != null) {
            view.animate().cancel();
            view.setVisibility(View.GONE);
        }
    }

    /** Where the panel's selected row comes from (model.channels.selection, an Integer index). */
    public Model model;

    /** The panel's data: channels.selection is the selected row. */
    public static final class Model {
        public final Channels channels;

        public Model(DerivedState selection) {
            this.channels = new Channels(selection);
        }

        /** The categories panel's model: the row of the category shown among the playlist's categories. */
        public static Model categoriesOf(PlayerViewModel2 viewModel) {
            ChannelSelection list = viewModel.channelState;
            return new Model(StateValue.map(list.getCategoryFlow(), id -> {
                java.util.List categories = (java.util.List) list.categories.getValue();
                for (int i = 0; i < categories.size(); i++) {
                    if (((CategoryItem) categories.get(i)).id.equals(id)) {
                        return i;
                    }
                }
                return 0;
            }));
        }
    }

    /** The selection part of Model. */
    public static final class Channels {
        public final DerivedState selection;

        public Channels(DerivedState selection) {
            this.selection = selection;
        }
    }
}
