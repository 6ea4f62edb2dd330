/*
 * Drives a popup context menu inside a container view. showItemMenu, showCategoryMenu and
 * showPlaybackMenu choose the rows for a program, a category or the playback options. showPopup
 * then inflates or reuses the popup, binds the rows to a list adapter and fades it in. Clicks and
 * the confirm key come back through onMenuItemClicked, which either changes the menu level and
 * redraws, or launches a coroutine for the action and calls dismissMenu. The selected program or
 * category, the MenuLevel and the popup view are shared state; dismissMenu clears them, so actions
 * read what they need before dismissing.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ContextMenuController {
    public final MainActivity activity;

    public final ViewGroup container;

    public final PlayerViewModel2 viewModel;

    public final CoroutineScope coroutineScope;

    public final ContextMenuStore prefsStore;

    /**
     * The inflated popup, kept after dismissal and reused by showPopup while it is still attached
     * to a parent.
     */
    public View popupView;

    /**
     * True from showPopup until dismissMenu; confirmFocusedItem and onOptionsChanged act only
     * while it is set.
     */
    public boolean menuOpen;

    /**
     * The linear list adapter. It is set to null whenever the icon picker takes over the
     * RecyclerView or a new popup is inflated, which makes showPopup build a fresh one.
     */
    public MultiViewAdapter menuAdapter;

    public IconPickerAdapter iconAdapter;

    /**
     * Set by showCategoryMenu, which also clears selectedGroup; showItemMenu does the reverse. At
     * most one of the two is set after either call, and dismissMenu clears both.
     */
    public CategoryItem selectedCategory;

    public ProgramInfo2 selectedGroup;

    /**
     * The single outstanding menu refresh job; scheduleMenuRefresh cancels the previous one before
     * storing a new one, and dismissMenu cancels it.
     */
    public Job pendingJob;

    public PlaybackOptions playbackOptions;
    public ResultCallback reorderCallback;
    public ResultCallback hideCallback;
    public FavoriteListener favoriteListener;
    public IconChangeListener iconChangeListener;
    public String backgroundStyle;
    public String shadowStyle;
    /**
     * Which page the popup shows; confirmFocusedItem uses it to pick the icon grid or the list,
     * and onOptionsChanged redraws only on the PLAYBACK page.
     */
    public MenuLevel menuState;

    public ContextMenuController(MainActivity mainActivity, ViewGroup viewGroup, PlayerViewModel2 viewModel2, CoroutineScope coroutineScope, ContextMenuStore prefsStore) {
        this.activity = mainActivity;
        this.container = viewGroup;
        this.viewModel = viewModel2;
        this.coroutineScope = coroutineScope;
        this.prefsStore = prefsStore;
        // A fresh controller starts at the root page, with default playback options and the "flat"
        // card with "semi" shadow styles.
        this.menuState = MenuLevel.ROOT;
        this.playbackOptions = new PlaybackOptions();
        this.backgroundStyle = "flat";
        this.shadowStyle = "semi";
    }

    /**
     * Maps a decoder mode by ordinal to the mode the option should take next: ordinal 0 gives
     * AUTO, 1 HARDWARE, 2 SOFTWARE and 3 INHERIT. Any other ordinal reaches the exhaustiveness
     * failure.
     */
    public static final DecoderMode normalizeDecoderMode(ContextMenuController contextMenuController, DecoderMode decoderMode) {
        int ordinal = decoderMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                    return DecoderMode.INHERIT;
                }
                return DecoderMode.SOFTWARE;
            }
            return DecoderMode.HARDWARE;
        }
        return DecoderMode.AUTO;
    }

    /**
     * Steps a three-valued option through a cycle of three: null becomes TRUE, TRUE becomes FALSE,
     * and FALSE becomes null again. Three presses bring a value back to where it started.
     */
    public static final Boolean nextTriState(ContextMenuController contextMenuController, Boolean bool) {
        if (bool == null) {
            return Boolean.TRUE;
        }
        if (bool.equals(Boolean.TRUE)) {
            return Boolean.FALSE;
        }
        if (bool.equals(Boolean.FALSE)) {
            return null;
        }
        Assertions.noWhenBranchMatched();
        return null;
    }

    /**
     * The same ordinal stepping as normalizeDecoderMode, for AfrMode: ordinal 0 gives AUTO, 1 ON,
     * 2 OFF and 3 INHERIT.
     */
    public static final AfrMode nextAfrMode(ContextMenuController contextMenuController, AfrMode afrMode) {
        int ordinal = afrMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                    return AfrMode.INHERIT;
                }
                return AfrMode.OFF;
            }
            return AfrMode.ON;
        }
        return AfrMode.AUTO;
    }

    /**
     * Text for a decoder mode by ordinal: 0 is the shared "inherit" string, 1 auto, 2 hardware and
     * 3 software. showPlaybackMenu fills its decoder rows with this text.
     */
    public final String decoderModeLabel(DecoderMode mode) {
        int ordinal = mode.ordinal();
        Context context = this.activity;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        String string = context.getString(R.string.settings_decoder_sw);
                        string.getClass();
                        return string;
                    }
                    Assertions.noWhenBranchMatched();
                    return null;
                }
                String string2 = context.getString(R.string.settings_decoder_hw);
                string2.getClass();
                return string2;
            }
            String string3 = context.getString(R.string.settings_decoder_auto);
            string3.getClass();
            return string3;
        }
        String string4 = context.getString(R.string.ctx_inherit);
        string4.getClass();
        return string4;
    }

    /**
     * Stores the chosen icon key under "icon_" plus the selected category's id, the same key the
     * group picker reads back. It does nothing when no category is selected. apply() writes the
     * preference asynchronously, and the listener is told afterwards so that visible icons can
     * redraw.
     */
    public final void saveCategoryIcon(IconOption option) {
        CategoryItem category = this.selectedCategory;
        if (category != null) {
            String id = category.id;
            String key = option.key;
            ContextMenuStore prefsStore = this.prefsStore;
            prefsStore.getClass();
            id.getClass();
            prefsStore.prefs.edit().putString("icon_".concat(id), key).apply();
            IconChangeListener iconChangeListener = this.iconChangeListener;
            if (iconChangeListener != null) {
                iconChangeListener.notifyChanged();
            }
        }
    }

    /**
     * The pending refresh job is cancelled even when the menu is already closed. The rest runs
     * only for an open popup: state goes back to ROOT with no selection before the 150 ms fade-out
     * starts, so anything that reads it during the fade sees a closed menu.
     */
    public final void dismissMenu() {
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
        View anchor = this.popupView;
        if (anchor == null || !this.menuOpen) {
            return;
        }
        this.menuOpen = false;
        this.menuState = MenuLevel.ROOT;
        this.iconAdapter = null;
        this.selectedGroup = null;
        this.selectedCategory = null;
        DecelerateInterpolator decelerateInterpolator = ViewAnimations.DECELERATE_INTERPOLATOR;
        ViewAnimations.fadeOut(anchor, 150L, new Action(this, 2, anchor));
    }

    /**
     * Text for a three-valued override: null is "inherit", TRUE "on" and FALSE "off". These are
     * the same strings afrModeLabel uses.
     */
    public final String afrOverrideLabel(Boolean tri) {
        Context context = this.activity;
        if (tri == null) {
            String string = context.getString(R.string.ctx_inherit);
            string.getClass();
            return string;
        }
        if (tri.equals(Boolean.TRUE)) {
            String string2 = context.getString(R.string.settings_afr_on);
            string2.getClass();
            return string2;
        }
        if (tri.equals(Boolean.FALSE)) {
            String string3 = context.getString(R.string.settings_afr_off);
            string3.getClass();
            return string3;
        }
        Assertions.noWhenBranchMatched();
        return null;
    }

    /**
     * Dispatches on the row's type. A few rows change the page and keep the menu open: show
     * hidden, move, back, the playback rows, reset and icon. The others start their work and then
     * call dismissMenu. Rows that act on the selection take it before dismissMenu clears it.
     */
    public final void onMenuItemClicked(ContextMenuItem item) {
        MenuLevel menuLevel = MenuLevel.GROUP_PICKER;
        FavoriteResult favoriteResult = null;
        // Toggles the favourite flag of the currently selected channel in the playback list, not
        // of selectedGroup.
        if (item instanceof FavoriteItem) {
            PlayerViewModel2 viewModel2 = this.viewModel;
            Cache cache = viewModel2.playbackState;
            ChannelSwitcher channelSwitcher = viewModel2.channelSwitcher;
            cache.getClass();
            channelSwitcher.getClass();
            List list = (List) cache.itemsState.getValue();
            int intValue = ((Number) cache.selectedIndexState.getValue()).intValue();
            ProgramInfo2 program = (ProgramInfo2) ListUtils.getOrNull(intValue, list);
            if (program != null) {
                boolean favorite = !program.isFavorite;
                // Removing a favourite while the favourites category is shown drops the row at
                // once. The selection is clamped into the shorter list: with 3 rows and index 2
                // removed, the last valid index is 1, so 1 is selected. With the only row removed,
                // the bound is -1 and is then raised to 0.
                if (program.isFavorite && Intrinsics.areEqual(cache.requestedCategory, "__favorites__")) {
                    ArrayList arrayList = new ArrayList(list);
                    arrayList.remove(intValue);
                    cache.cacheCategoryChannels(cache.requestedCategory, arrayList);
                    ResultSink selectedIndex = cache.selectedIndexState;
                    int size = arrayList.size() - 1;
                    if (intValue <= size) {
                        size = intValue;
                    }
                    if (size < 0) {
                        size = 0;
                    }
                    selectedIndex.getClass();
                    selectedIndex.setValue(null, size);
                    Cache.refreshSelectedChannel(cache);
                }
                // The stored flag is changed in the background with the new value; the result
                // records the name, the new state and the old index for the listener and the
                // toast.
                CoroutineUtils.launch(cache.scope, null, null, new FavoriteToggleCoroutine(cache, program, favorite, channelSwitcher, null, 1), 3);
                favoriteResult = new FavoriteResult(program.name, favorite, Integer.valueOf(intValue));
            }
            if (favoriteResult != null) {
                String name = (String) favoriteResult.name;
                Boolean enabled = (Boolean) favoriteResult.enabled;
                boolean booleanValue = enabled;
                int intValue2 = ((Number) favoriteResult.position).intValue();
                FavoriteListener favoriteListener = this.favoriteListener;
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteChanged(name, enabled, Integer.valueOf(intValue2));
                }
                Context context = this.activity;
                String string = booleanValue ? context.getString(R.string.toast_fav_added, name) : context.getString(R.string.toast_fav_removed, name);
                string.getClass();
                Toast.makeText(this.activity, string, 0).show();
            }
            // The menu closes even when no channel was selected.
            dismissMenu();
            return;
        }
        if (item instanceof NextItem) {
            // Does nothing, and leaves the menu open, when no program is selected.
            ProgramInfo2 program = this.selectedGroup;
            if (program != null) {
                // For a playable program, a registered hideCallback is handed the action instead
                // of the coroutine being launched here. A program that is not playable always
                // takes the other coroutine variant.
                if (program.isPlayable) {
                    dismissMenu();
                    ResultCallback callback = this.hideCallback;
                    if (callback != null) {
                        callback.onResult(new Action(this, 3, program));
                        return;
                    } else {
                        CoroutineUtils.launch(this.coroutineScope, null, null, new ItemMenuCoroutine(this, program, null, 1), 3);
                        return;
                    }
                }
                dismissMenu();
                CoroutineUtils.launch(this.coroutineScope, null, null, new ItemMenuCoroutine(this, program, null, 0), 3);
                return;
            }
            return;
        }
        if (item instanceof HideItem) {
            // The selection is passed to the coroutine before dismissMenu sets both fields to
            // null.
            CoroutineUtils.launch(this.coroutineScope, null, null, new MenuActionCoroutine(this.selectedGroup, this, this.selectedCategory, null), 3);
            dismissMenu();
            return;
        }
        if (item instanceof ShowHiddenItem) {
            // Switches the page to the group picker and redraws through a refresh coroutine,
            // leaving the popup open.
            this.menuState = menuLevel;
            CoroutineUtils.launch(this.coroutineScope, null, null, new MenuRefreshCoroutine(this, null, 1), 3);
            return;
        }
        if (item instanceof ReorderItem) {
            // Read before dismissMenu clears the category: the callback is told whether a
            // category, rather than a program, was being reordered.
            boolean hasCategory = this.selectedCategory != null;
            dismissMenu();
            ResultCallback callback = this.reorderCallback;
            if (callback != null) {
                callback.onResult(Boolean.valueOf(hasCategory));
            }
            Context context2 = this.activity;
            // Shown with Toast's long duration (1), unlike the short (0) toasts elsewhere.
            Toast.makeText(context2, context2.getString(R.string.ctx_reorder_hint), 1).show();
            return;
        }
        if (item instanceof MoveItem) {
            ProgramInfo2 program = this.selectedGroup;
            if (program != null) {
                this.menuState = menuLevel;
                String groupKey = program.groupKey;
                // Move targets are all groups except the built-in ids (all, favourites, recent,
                // search, recordings) and the program's own group.
                List list2 = (List) this.viewModel.playbackState.getGroupsFlow().getValue();
                ArrayList arrayList2 = new ArrayList();
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    String str = ((CategoryItem) next).id;
                    if (!Intrinsics.areEqual(str, "__all__") && !Intrinsics.areEqual(str, "__favorites__") && !Intrinsics.areEqual(str, "__recent__") && !Intrinsics.areEqual(str, "__search__") && !Intrinsics.areEqual(str, "__recordings__") && !Intrinsics.areEqual(str, groupKey)) {
                        arrayList2.add(next);
                    }
                }
                ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList2));
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    CategoryItem categoryItem = (CategoryItem) it2.next();
                    ContextMenuStore prefsStore = this.prefsStore;
                    String key = categoryItem.id;
                    String fallback = categoryItem.label;
                    prefsStore.getClass();
                    key.getClass();
                    // The icon comes from the resolver, given the id, the label and any icon key
                    // stored under "icon_" plus the id (null when none was saved).
                    int iconRes = ((Number) CategoryIconResolver.resolve(key, fallback, prefsStore.prefs.getString("icon_".concat(key), null)).value).intValue();
                    arrayList3.add(new GroupItem(iconRes, fallback, key));
                }
                // With no other group to move to, a toast explains it and the menu closes instead
                // of showing an empty picker.
                if (arrayList3.isEmpty()) {
                    Context context3 = this.activity;
                    Toast.makeText(context3, context3.getString(R.string.ctx_no_other_groups_available), 0).show();
                    dismissMenu();
                    return;
                } else {
                    Context context4 = this.activity;
                    String string3 = context4.getString(R.string.ctx_select_group);
                    string3.getClass();
                    showPopup(string3, arrayList3, null);
                    return;
                }
            }
            return;
        }
        if (item instanceof BackItem) {
            // Back from a playback sub-page redraws the playback options with focus on the first
            // row.
            showPlaybackMenu(0);
            return;
        }
        if (item instanceof PlaybackRequest) {
            PlaybackRequest playbackRequest = (PlaybackRequest) item;
            ProgramInfo2 program = this.selectedGroup;
            // Playback options and their reset apply only to a selected program with a positive
            // duration; otherwise the click is ignored and the menu stays open.
            if (program == null || program.duration <= 0L) {
                return;
            }
            CoroutineUtils.launch(this.coroutineScope, null, null, new PlaybackOptionCoroutine(this, playbackRequest, program, null, 0), 3);
            return;
        }
        if (item instanceof ResetItem) {
            ProgramInfo2 program = this.selectedGroup;
            if (program == null || program.duration <= 0L) {
                return;
            }
            CoroutineUtils.launch(this.coroutineScope, null, null, new ItemMenuCoroutine(this, program, null, 3), 3);
            return;
        }
        if (item instanceof GroupItem) {
            GroupItem groupItem = (GroupItem) item;
            ProgramInfo2 program = this.selectedGroup;
            if (program != null) {
                // The full label is passed as the title, including any leading number: "12 News"
                // stays "12 News", "-3 Kids" stays "-3 Kids".
                String title = groupItem.title;
                CoroutineUtils.launch(this.coroutineScope, null, null, new MenuActionCoroutine(this, program, groupItem, title, null), 3);
            }
            dismissMenu();
            return;
        }
        if (item instanceof RemoveItem) {
            RemoveItem removeItem = (RemoveItem) item;
            // The row's data goes to the coroutine before the menu closes.
            CoroutineUtils.launch(this.coroutineScope, null, null, new DebouncedCategoryLoader(removeItem, this, null, 3), 3);
            dismissMenu();
            return;
        }
        if (!(item instanceof IconItem)) {
            if (item instanceof ClearRecentItem) {
                Cache cache2 = this.viewModel.playbackState;
                // The stored recent list, its cached channel list and the loader state are all
                // cleared before the reload, so the reload cannot serve the old entries.
                cache2.recentStore.clear();
                cache2.channelCache.remove("__recent__");
                cache2.channelLoader.reset();
                CoroutineUtils.launch(this.coroutineScope, null, null, (kotlin.jvm.functions.Function2) (scope, c) -> cache2.reloadAfterEdit((kotlin.coroutines.Continuation) c), 3);
                Context context6 = this.activity;
                Toast.makeText(context6, context6.getString(R.string.ctx_recent_cleared), 0).show();
                dismissMenu();
                return;
            }
            if (item instanceof RefreshItem) {
                ProgramInfo2 program = this.selectedGroup;
                if (program != null) {
                    String groupId = program.groupId;
                    if (groupId != null) {
                        PlayerViewModel2 viewModel3 = this.viewModel;
                        viewModel3.getClass();
                        // Runs on the view model's scope rather than the controller's scope, and
                        // only when the selected program has a group id; the menu closes either
                        // way.
                        CoroutineUtils.launch(Utils.viewModelScope(viewModel3), null, null, new ListCombineTask(viewModel3, groupId, null, 1), 3);
                    }
                }
                dismissMenu();
                return;
            }
            if (item instanceof DeleteAllItem) {
                PlayerViewModel2 viewModel5 = this.viewModel;
                viewModel5.getClass();
                CoroutineUtils.launch(Utils.viewModelScope(viewModel5), null, null, new ArchiveCleanupCoroutine(viewModel5, null, 6), 3);
                dismissMenu();
                return;
            }
            // Any other row type is the exhaustiveness failure.
            Assertions.noWhenBranchMatched();
            return;
        }
        // Icon picker: the list adapter is dropped and the same RecyclerView becomes a 5-column
        // grid, with no item animator. The null adapter and the grid layout manager are what make
        // showPopup rebuild a linear list on the next page.
        Context context5 = this.activity;
        this.menuState = MenuLevel.ICON_PICKER;
        this.menuAdapter = null;
        View view = this.popupView;
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvContextItems);
            ((TextView) view.findViewById(R.id.tvContextTitle)).setText(context5.getString(R.string.ctx_icon_picker_title));
            // The picker's card is opaque: the list behind does not show through its cells.
            ProxyBrand.applyCardBackground(view, this.backgroundStyle, "opaque", -133427692);
            IconPickerAdapter iconPickerAdapter = new IconPickerAdapter(new MenuCallback(this, 1));
            String backgroundStyle = this.backgroundStyle;
            backgroundStyle.getClass();
            iconPickerAdapter.style = backgroundStyle;
            this.iconAdapter = iconPickerAdapter;
            recyclerView.setLayoutManager(new GridLayoutManager(context5, 5));
            recyclerView.setAdapter(iconPickerAdapter);
            recyclerView.setItemAnimator(null);
            // The grid is filled with every icon option; the refresh scheduled after it runs on
            // the same pending-job slot as other pages.
            iconPickerAdapter.bind(IconOptions.ALL, new DelayedAction(7, iconPickerAdapter));
            scheduleMenuRefresh();
        }
    }

    /**
     * Activates the focused row for a confirm key and reports whether the key was taken. On the
     * icon grid, a focused icon in range is saved and closes the menu. On a list page, the focused
     * row goes through onMenuItemClicked. An open menu with an out-of-range focus, such as -1,
     * still returns true without doing anything. A closed menu or a missing adapter returns false.
     */
    public final boolean confirmFocusedItem() {
        if (this.menuOpen) {
            if (this.menuState == MenuLevel.ICON_PICKER) {
                IconPickerAdapter iconPickerAdapter = this.iconAdapter;
                if (iconPickerAdapter == null) {
                    return false;
                }
                List items = iconPickerAdapter.getCurrentList();
                items.getClass();
                int focused = iconPickerAdapter.focusedIndex;
                if (focused >= 0 && focused < items.size()) {
                    Object option = items.get(focused);
                    option.getClass();
                    saveCategoryIcon((IconOption) option);
                    dismissMenu();
                    return true;
                }
            } else {
                MultiViewAdapter multiViewAdapter = this.menuAdapter;
                if (multiViewAdapter == null) {
                    return false;
                }
                List items = multiViewAdapter.getCurrentList();
                items.getClass();
                int focused = multiViewAdapter.focusedPosition;
                if (focused >= 0 && focused < items.size()) {
                    Object menuItem = items.get(focused);
                    menuItem.getClass();
                    onMenuItemClicked((ContextMenuItem) menuItem);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the root menu for a program: the category selection is cleared, and a coroutine builds
     * and shows the rows.
     */
    public final void showItemMenu(ProgramInfo2 program) {
        program.getClass();
        this.selectedGroup = program;
        this.selectedCategory = null;
        this.menuState = MenuLevel.ROOT;
        CoroutineUtils.launch(this.coroutineScope, null, null, new ItemMenuCoroutine(this, program, null, 2), 3);
    }

    /**
     * Builds the seven playback option rows in a fixed order, each labelled with the current value
     * of its option, and shows them titled with the program's name. focusAfterOpen is handed on to
     * showPopup. Without a selected program nothing happens.
     */
    public final void showPlaybackMenu(Integer focusAfterOpen) {
        ProgramInfo2 programInfo2 = this.selectedGroup;
        if (programInfo2 == null) {
            return;
        }
        this.menuState = MenuLevel.PLAYBACK;
        PlaybackOptions playbackOptions = this.playbackOptions;
        int ordinal = playbackOptions.audioOutput.ordinal();
        Context context = this.activity;
        // Audio output text by ordinal: 0 inherit, 1 auto, 2 passthrough, 3 stereo; any other
        // ordinal gives null and stops here.
        String string = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? null : context.getString(R.string.settings_audio_stereo) : context.getString(R.string.settings_audio_passthrough) : context.getString(R.string.settings_audio_auto) : context.getString(R.string.ctx_inherit);
        if (string == null) {
            Assertions.noWhenBranchMatched();
            return;
        }
        String string1 = this.activity.getString(R.string.ctx_playback_audio_output, string);
        string1.getClass();
        PlaybackRequest item = new PlaybackRequest(string1, R.drawable.ic_mic, PlaybackStatus.AUDIO_OUTPUT);
        String string2 = this.activity.getString(R.string.ctx_playback_video_decoder, decoderModeLabel(playbackOptions.videoDecoder));
        string2.getClass();
        PlaybackRequest index = new PlaybackRequest(string2, R.drawable.ic_cat_movie, PlaybackStatus.VIDEO_DECODER);
        String string3 = this.activity.getString(R.string.ctx_playback_audio_decoder, decoderModeLabel(playbackOptions.audioDecoder));
        string3.getClass();
        PlaybackRequest single = new PlaybackRequest(string3, R.drawable.ic_mic, PlaybackStatus.AUDIO_DECODER);
        String string4 = this.activity.getString(R.string.ctx_playback_tunneling, afrModeLabel(playbackOptions.tunneling));
        string4.getClass();
        PlaybackRequest position = new PlaybackRequest(string4, R.drawable.ic_cat_broadcast, PlaybackStatus.TUNNELING);
        String string5 = this.activity.getString(R.string.ctx_playback_tunneling_seek_reset, afrOverrideLabel(playbackOptions.tunnelingSeekReset));
        string5.getClass();
        PlaybackRequest row = new PlaybackRequest(string5, R.drawable.ic_move_to_group, PlaybackStatus.TUNNELING_SEEK_RESET);
        String string6 = this.activity.getString(R.string.ctx_playback_afr, afrModeLabel(playbackOptions.afr));
        string6.getClass();
        PlaybackRequest group = new PlaybackRequest(string6, R.drawable.ic_cat_hdr, PlaybackStatus.AFR);
        String string7 = this.activity.getString(R.string.ctx_playback_afr_double_rate, afrOverrideLabel(playbackOptions.afrDoubleRate));
        string7.getClass();
        ContextMenuItem[] menuItems = {item, index, single, position, row, group, new PlaybackRequest(string7, R.drawable.ic_cat_uhd, PlaybackStatus.AFR_DOUBLE_RATE)};
        ArrayList arrayList = new ArrayList(new ArrayAsList(menuItems, true));
        // The reset row is added only when the options differ from a freshly built default set, so
        // equal-to-default options show seven rows and any override shows eight.
        if (!playbackOptions.equals(new PlaybackOptions())) {
            arrayList.add(new ResetItem(R.drawable.ic_restore, "reset_playback_overrides",
                    Objects.requireNonNull(this.activity.getString(R.string.ctx_playback_reset)), false));
        }
        String string9 = this.activity.getString(R.string.ctx_playback_title, programInfo2.name);
        string9.getClass();
        showPopup(string9, arrayList, focusAfterOpen);
    }

    /**
     * The selection and root page are set before the id is checked. The "all" and "favourites"
     * categories then show no menu at all. Recordings get only a delete-all row, recent only a
     * clear row, and every other category gets change icon, reorder, hide and show hidden.
     */
    public final void showCategoryMenu(CategoryItem selectedCategory) {
        selectedCategory.getClass();
        String string = selectedCategory.label;
        this.selectedCategory = selectedCategory;
        this.selectedGroup = null;
        this.menuState = MenuLevel.ROOT;
        String id = selectedCategory.id;
        if (Intrinsics.areEqual(id, "__all__") || Intrinsics.areEqual(id, "__favorites__")) {
            return;
        }
        if (Intrinsics.areEqual(id, "__recordings__")) {
            Context context = this.activity;
            String string2 = context.getString(R.string.ctx_category_title, string);
            string2.getClass();
            showPopup(string2, Utils.listOf(new DeleteAllItem(R.drawable.ic_hide, "delete_all_recordings",
                    Objects.requireNonNull(context.getString(R.string.recording_delete_all_action)), false)), null);
            return;
        }
        if (Intrinsics.areEqual(id, "__recent__")) {
            Context context2 = this.activity;
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ClearRecentItem(R.drawable.ic_hide, "clear_recent",
                    Objects.requireNonNull(context2.getString(R.string.ctx_clear_recent)), false));
            String string4 = context2.getString(R.string.ctx_category_title, string);
            string4.getClass();
            showPopup(string4, arrayList, null);
            return;
        }
        Context context3 = this.activity;
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(new IconItem(R.drawable.ic_cat_culture, "change_icon",
                Objects.requireNonNull(context3.getString(R.string.ctx_change_icon)), false));
        arrayList2.add(new ReorderItem(R.drawable.ic_menu_sort, "reorder",
                Objects.requireNonNull(context3.getString(R.string.ctx_reorder)), false));
        arrayList2.add(new HideItem(R.drawable.ic_hide, "hide_item",
                Objects.requireNonNull(context3.getString(R.string.ctx_hide_category)), false));
        arrayList2.add(new ShowHiddenItem(R.drawable.ic_restore, "show_hidden",
                Objects.requireNonNull(context3.getString(R.string.ctx_show_hidden)), false));
        String string5 = context3.getString(R.string.ctx_category_title, string);
        string5.getClass();
        showPopup(string5, arrayList2, null);
    }

    /**
     * Keeps at most one refresh in flight: a call made while one is pending cancels it and starts
     * a new one.
     */
    public final void scheduleMenuRefresh() {
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        MenuRefreshCoroutine menuRefreshCoroutine = new MenuRefreshCoroutine(this, null, 0);
        this.pendingJob = CoroutineUtils.launch(this.coroutineScope, null, null, menuRefreshCoroutine, 3);
    }

    /**
     * Applies a new card style to both adapters and to the popup, when they exist, so an open menu
     * changes at once; later adapters copy the field when created.
     */
    public final void setBackgroundStyle(String style) {
        style.getClass();
        this.backgroundStyle = style;
        MultiViewAdapter multiViewAdapter = this.menuAdapter;
        if (multiViewAdapter != null) {
            multiViewAdapter.style = style;
        }
        if (multiViewAdapter != null) {
            multiViewAdapter.notifyChanged();
        }
        IconPickerAdapter iconPickerAdapter = this.iconAdapter;
        if (iconPickerAdapter != null) {
            iconPickerAdapter.style = style;
        }
        if (iconPickerAdapter != null) {
            iconPickerAdapter.notifyChanged();
        }
        View popup = this.popupView;
        if (popup != null) {
            ProxyBrand.applyCardBackground(popup, this.backgroundStyle, this.shadowStyle, -133427692);
        }
    }

    /**
     * Reuses the popup only while it is attached. Otherwise a new one is inflated into the
     * container, and the list adapter is reset so that one is bound to the new RecyclerView. Each
     * call restyles the card, sets the title and submits the rows, with focusAfterOpen applied
     * once they are submitted. It then fades the popup in, marks the menu open and schedules a
     * refresh.
     */
    public final void showPopup(String title, List items, Integer focusAfterOpen) {
        View view = this.popupView;
        if (view == null || view.getParent() == null) {
            View oldView = this.popupView;
            if (oldView != null) {
                ViewParent parent = oldView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(oldView);
                }
            }
            // Inflated without attaching so that the layout parameters come from the container,
            // then added explicitly below.
            View inflated = LayoutInflater.from(this.activity).inflate(R.layout.popup_context_menu, this.container, false);
            inflated.setBackground(new GradientDrawable());
            this.container.addView(inflated);
            this.popupView = inflated;
            this.menuAdapter = null;
        }
        View popup = this.popupView;
        if (popup != null) {
            ProxyBrand.applyCardBackground(popup, this.backgroundStyle, this.shadowStyle, -133427692);
            TextView titleView = (TextView) popup.findViewById(R.id.tvContextTitle);
            titleView.setText(title);
            titleView.setTextColor(-7827292);
            RecyclerView rvContextItems = (RecyclerView) popup.findViewById(R.id.rvContextItems);
            // Recreate the list adapter when missing or when the icon picker grid replaced it
            if (this.menuAdapter == null || (rvContextItems.getLayoutManager() instanceof GridLayoutManager)) {
                MultiViewAdapter multiViewAdapter = new MultiViewAdapter(new MenuCallback(this, 0));
                String backgroundStyle = this.backgroundStyle;
                backgroundStyle.getClass();
                multiViewAdapter.style = backgroundStyle;
                this.menuAdapter = multiViewAdapter;
                rvContextItems.setLayoutManager(new LinearLayoutManager(this.activity));
                rvContextItems.setAdapter(this.menuAdapter);
                rvContextItems.setItemAnimator(null);
            }
            MultiViewAdapter currentAdapter = this.menuAdapter;
            if (currentAdapter != null) {
                currentAdapter.submit(items, new DispatchRunnable(focusAfterOpen, 10, currentAdapter));
                ViewAnimations.fadeIn(popup, 6);
                this.menuOpen = true;
                scheduleMenuRefresh();
            }
        }
    }

    /**
     * Text for an AfrMode by ordinal: 0 inherit, 1 auto, 2 on, 3 off. The tunneling and
     * auto-frame-rate rows both use it.
     */
    public final String afrModeLabel(AfrMode mode) {
        int ordinal = mode.ordinal();
        Context context = this.activity;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        String string = context.getString(R.string.settings_afr_off);
                        string.getClass();
                        return string;
                    }
                    Assertions.noWhenBranchMatched();
                    return null;
                }
                String string2 = context.getString(R.string.settings_afr_on);
                string2.getClass();
                return string2;
            }
            String string3 = context.getString(R.string.settings_afr_auto);
            string3.getClass();
            return string3;
        }
        String string4 = context.getString(R.string.ctx_inherit);
        string4.getClass();
        return string4;
    }

    /** The store of the menus' own settings (RemoteWorkCoroutine's updatePlaybackOptions reads it by this name). */
    public final ContextMenuStore getSettingsStore() {
        return this.prefsStore;
    }

    /** The next decoder mode on the playback options page (normalizeDecoderMode). */
    public final DecoderMode playbackCodecSelected(DecoderMode mode) {
        return normalizeDecoderMode(this, mode);
    }

    /** The next tunneling or auto-frame-rate mode on the playback options page (nextAfrMode). */
    public final AfrMode playbackCodec(AfrMode mode) {
        return nextAfrMode(this, mode);
    }

    /** The next value of a tri-state option on the playback options page (nextTriState). */
    public final Boolean playbackCodecFallback(Boolean value) {
        return nextTriState(this, value);
    }

    /**
     * The playback options changed: while the playback options page is open it is shown again
     * with them, the focus kept on position.
     */
    public final void onOptionsChanged(Integer position) {
        // Redraws only when the playback page is the one showing; on other pages or with the menu
        // closed the change is ignored.
        if (this.menuOpen && this.menuState == MenuLevel.PLAYBACK) {
            showPlaybackMenu(position);
        }
    }

    /** Kotlin's when-exhaustiveness failure, as the recovered branches call it. */
    static final class Assertions {
        private Assertions() {
        }

        static void noWhenBranchMatched() {
            Checks.unreachable();
        }
    }

    /** The collection and scope helpers the recovered calls name. */
    static final class Utils {
        private Utils() {
        }

        static List listOf(Object element) {
            // A one-element list that cannot be resized, used for the single-row recordings menu.
            return java.util.Collections.singletonList(element);
        }

        static CoroutineScope viewModelScope(androidx.lifecycle.ViewModel viewModel) {
            return CoroutineScopes.viewModelScope(viewModel);
        }
    }

    /** A row of the group picker: the group's icon, title (its label) and key (its id). */
    public static final class GroupItem extends ContextMenuItem {
        public final String title;
        public final String key;

        public GroupItem(int iconRes, String title, String key) {
            super(iconRes, title, false);
            this.title = title;
            this.key = key;
        }
    }
}
