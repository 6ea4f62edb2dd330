/*
 * Drives a sort-profile picker panel. populateSortOptions builds SortOption entries from the view
 * model's profiles, submits them to the adapter, and moves focus and scroll to the checked or
 * remembered entry. selectSortProfile moves focus to a given profile id. updateSortKey restyles
 * the adapter and the panel card. dismiss cancels any pending animation job and slides a visible
 * panel out. panel and adapter may be null, and each method skips the steps that need them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class SortPanelController {
    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final CoroutineScope preferences;
    public final Dimens formatter;
    public final SortCallbacks callbacks;
    public PanelBinding panel;
    public MultiViewAdapter adapter;
    public String selectedSortKey;
    public String exitStyle;
    public int selectedIndex;
    public Job pendingAnimation;
    public String enterStyle;

    public SortPanelController(MainActivity activity, ViewGroup container, PlayerViewModel2 viewModel, CoroutineScope preferences, Dimens formatter, SortCallbacks callbacks) {
        // enterStyle is the style dismiss passes to the slide-out. selectedSortKey is both the
        // adapter style and the card style. exitStyle is the second style given to applyStyle.
        this.enterStyle = "fade";
        this.selectedSortKey = "flat";
        this.exitStyle = "semi";
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.preferences = preferences;
        this.formatter = formatter;
        this.callbacks = callbacks;
    }

    /**
     * Repaints the panel root from the current sort key and exitStyle, so it must run again after
     * either of them changes.
     */
    public final void applyStyle(PanelBinding panel) {
        LinearLayout linearLayout = panel.root;
        ProxyBrand.applyCardBackground(linearLayout, this.selectedSortKey, this.exitStyle, -133427692);
    }

    /**
     * Finds the first option whose id equals profileId; for example, ids 0, 3, 7 and profileId 7
     * give index 2. An unknown id leaves selectedIndex, focus and scroll unchanged.
     */
    public final void selectSortProfile(int profileId) {
        int index;
        ListAdapterBase listAdapter = this.adapter;
        if (listAdapter != null) {
            List items = listAdapter.getCurrentList();
            if (items == null) {
                return;
            }
            Iterator iterator = items.iterator();
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                } else if (((SortOption) iterator.next()).id == profileId) {
                    index = position;
                    break;
                } else {
                    position++;
                }
            }
            if (index >= 0) {
                this.selectedIndex = index;
                MultiViewAdapter multiAdapter = this.adapter;
                if (multiAdapter != null) {
                    multiAdapter.setFocusedPosition(index);
                }
                PanelBinding binding = this.panel;
                if (binding != null) {
                    binding.list.scrollToPosition(index);
                }
            }
        }
    }

    /**
     * Any running animation job is cancelled and dropped before the slide-out starts. The
     * slide-out runs only when the root is visible.
     */
    public final void dismiss() {
        Job job = this.pendingAnimation;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingAnimation = null;
        PanelBinding binding = this.panel;
        if (binding != null) {
            View view = binding.root;
            if (view.getVisibility() == 0) {
                DecelerateInterpolator decelerateInterpolator = ViewAnimations.DECELERATE_INTERPOLATOR;
                String str = this.enterStyle;
                float density = DisplayUtils.density(this.activity);
                Dimens dimens = this.formatter;
                // The scale passed is the Dimens scale factor times the display density, for
                // example 1.5 at density 2.0 gives 3.0.
                float scaleFactor = dimens.scaleFactor() * density;
                Float offset = (float) dimens.offsetPx();
                ViewAnimations.slideOutDefaults(view, str, TransitionState.START, scaleFactor, offset, null, 96);
            }
        }
    }

    /**
     * The default sort with id 0 always comes first, followed by each profile with a non-zero id
     * in view-model order.
     */
    public final void populateSortOptions(boolean preserveSelection) {
        PlayerViewModel2 playerViewModel = this.viewModel;
        List profiles = (List) playerViewModel.profilesFlow.state.getValue();
        int selectedProfileIndex = ((Number) playerViewModel.selectedIndexFlow.state.getValue()).intValue();
        ArrayList options = new ArrayList();
        MainActivity context = this.activity;
        // An entry is checked when its id equals the selected index value, so that value is
        // compared as a profile id, not as a list position.
        options.add(new SortOption(0, Objects.requireNonNull(context.getString(R.string.sort_default)), selectedProfileIndex == 0));
        Iterator it = profiles.iterator();
        while (it.hasNext()) {
            SortProfile profile = (SortProfile) it.next();
            int profileId = profile.id;
            // Skipping id 0 keeps the default entry as the only one with that id.
            if (profileId != 0) {
                String name = profile.name;
                // A blank name is replaced by the numbered R.string.sort_profile label formatted
                // with the profile id, for example 5.
                if (StringUtils.isBlank(name)) {
                    name = context.getString(R.string.sort_profile, Integer.valueOf(profileId));
                    name.getClass();
                }
                options.add(new SortOption(profileId, name, selectedProfileIndex == profileId));
            }
        }
        ListAdapterBase listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.submitList(options);
        }
        // Focus goes to the first checked entry, or to 0 when no entry is checked.
        Iterator it2 = options.iterator();
        int selected = -1;
        int i = 0;
        while (true) {
            if (!it2.hasNext()) {
                break;
            } else if (((SortOption) it2.next()).checked) {
                selected = i;
                break;
            } else {
                i++;
            }
        }
        if (selected < 0) {
            selected = 0;
        }
        // When preserveSelection is false, a stored selectedIndex that still fits the new list
        // wins over the checked entry. For example, a stored 4 with 3 options is out of range, so
        // the checked index is kept.
        if (!preserveSelection) {
            int size = options.size();
            int stored = this.selectedIndex;
            if (stored >= 0 && stored < size) {
                selected = stored;
            }
        }
        this.selectedIndex = selected;
        MultiViewAdapter multiAdapter = this.adapter;
        if (multiAdapter != null) {
            multiAdapter.setFocusedPosition(selected);
        }
        PanelBinding binding = this.panel;
        if (binding != null) {
            binding.list.scrollToPosition(selected);
        }
    }

    /**
     * Nothing happens when the key is unchanged. Otherwise the new key becomes the adapter style,
     * the adapter refreshes, and applyStyle repaints the panel card.
     */
    public final void updateSortKey(String key) {
        if (!Intrinsics.areEqual(this.selectedSortKey, key)) {
            this.selectedSortKey = key;
            MultiViewAdapter multiAdapter = this.adapter;
            if (multiAdapter != null) {
                multiAdapter.style = key;
            }
            if (multiAdapter != null) {
                multiAdapter.refresh();
            }
            PanelBinding binding = this.panel;
            if (binding != null) {
                applyStyle(binding);
            }
        }
    }
}
