/*
 * Turns Android key codes from a remote control or keyboard into actions on MainActivity and on
 * the shell state it holds. A single switch on the key code covers every case. Simple keys such as
 * back, digits, directions and colors go straight to activity handlers. The select and enter keys
 * go through a priority chain: the remote coordinator's layers first, then any modal block,
 * channel reordering, quick and popup panels, and finally a handler for the current screen. The
 * select, menu, media, page, channel and info keys need the activity's shellController to be
 * initialized. The audio-track key needs shellActionCoordinator instead. The method returns true
 * when it consumes the key and false for codes it does not map.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Maps remote control and keyboard key codes to the actions of the screen that is shown. */
public final class KeyEventHandler {
    /**
     * The only collaborator. Each key press reads the handlers, shellController and
     * shellActionCoordinator from this activity again, so a controller assigned after construction
     * is still picked up.
     */
    public final MainActivity activity;

    /**
     * Only stores the activity. Nothing is read from it until a key arrives, so its controllers
     * may still be unset at this point.
     */
    public KeyEventHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Takes an Android KeyEvent key code and returns true when this handler consumes the key.
     * Every mapped code returns true, including cases where the current state leaves nothing to
     * do. Only codes missing from the switch reach the default case and return false.
     */
    public boolean handleKeyDown(int i, ScreenMode screenMode) {
        switch (i) {
            // Back and escape
            case 4:
            // Both codes go to the same back handler, so escape on a keyboard behaves exactly like
            // the remote's back key.
            case 111:
                this.activity.handleBackPress();
                return true;
            // Digit keys 0-9
            case 7:
                // The digit codes run in order, so each one passes its code minus 7 as the digit.
                // For example, code 12 gives handleDigitKey(5) and code 16 gives 9.
                this.activity.handleDigitKey(0);
                return true;
            case 8:
                this.activity.handleDigitKey(1);
                return true;
            case 9:
                this.activity.handleDigitKey(2);
                return true;
            case 10:
                this.activity.handleDigitKey(3);
                return true;
            case 11:
                this.activity.handleDigitKey(4);
                return true;
            case 12:
                this.activity.handleDigitKey(5);
                return true;
            case 13:
                this.activity.handleDigitKey(6);
                return true;
            case 14:
                this.activity.handleDigitKey(7);
                return true;
            case 15:
                this.activity.handleDigitKey(8);
                return true;
            case 16:
                this.activity.handleDigitKey(9);
                return true;
            // D-pad directions
            case 19:
                // The four D-pad codes map one to one onto Direction values. Focus movement itself
                // stays in the activity.
                this.activity.handleDirectionKey(Direction.UP);
                return true;
            case 20:
                this.activity.handleDirectionKey(Direction.DOWN);
                return true;
            case 21:
                this.activity.handleDirectionKey(Direction.LEFT);
                return true;
            case 22:
                this.activity.handleDirectionKey(Direction.RIGHT);
                return true;
            // D-pad center and enter
            case 23:
            // Select and enter share one path. The shell controller is read first because every
            // later step reaches the screen state through it.
            case 66: {
                ShellController shellController = this.activity.shellController;
                // shellController is a late-initialized property. When it is still null, the
                // Kotlin helper throws UninitializedPropertyAccessException naming it, so the
                // following throw null is never reached and only ends the branch.
                if (shellController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellController");
                    throw null;
                }
                // The remote coordinator decides which layer owns the select key. The ordinal of
                // its resolved state picks that layer: ordinal 0 is an action sheet, 1 an alert
                // dialog, 2 a two-target focus state, 3 a timer, and anything else falls to the
                // shell's own handling.
                TimerCoordinator timerCoordinator = ((ShellState) shellController.state).components.remote;
                switch (timerCoordinator.resolveState().ordinal()) {
                    // Action sheet layer, taken from the attachment holder. getOrNull returns null
                    // for an out-of-range index, so the sheet activates only when the selected
                    // index names a real entry. For example, index 3 with three entries does
                    // nothing, but the key is still consumed.
                    case 0: {
                        ActionSheet contextMenuController =
                                (ActionSheet) ((ScreenStateHolder) timerCoordinator.getAttachment()).current();
                        if (contextMenuController != null) {
                            ActionSelection contextMenuItems = contextMenuController.selection;
                            List entries = contextMenuItems.entries();
                            ContextMenuEntry contextMenuEntry =
                                    (ContextMenuEntry) ListHelpers.getOrNull(contextMenuItems.getSelectedIndex(), entries);
                            if (contextMenuEntry != null) {
                                contextMenuController.activateSelected();
                            }
                        }
                        break;
                    }
                    // Alert dialog layer. The dialog from the primary holder is confirmed if one
                    // is present. With none, the key is swallowed without any action.
                    case 1: {
                        AlertDialogBuilder alertDialogBuilder =
                                (AlertDialogBuilder) ((ScreenStateHolder) timerCoordinator.getPrimary()).current();
                        if (alertDialogBuilder != null) {
                            alertDialogBuilder.confirm();
                        }
                        break;
                    }
                    // Two-target focus. A selection of 0 clicks the primary target, and any other
                    // value, not only 1, clicks the secondary one. A null target on the chosen
                    // side means nothing is clicked.
                    case 2: {
                        FocusState focusState = (FocusState) timerCoordinator.getPrimaryView();
                        if (focusState != null) {
                            if (focusState.selection == 0) {
                                FocusTarget focusTarget = focusState.primary;
                                if (focusTarget != null) {
                                    focusTarget.click();
                                }
                            } else {
                                FocusTarget focusTarget2 = focusState.secondary;
                                if (focusTarget2 != null) {
                                    focusTarget2.click();
                                }
                            }
                        }
                        break;
                    }
                    // Timer layer. While editing, select clicks the save button; otherwise it
                    // clicks the start button. Either button may be null, and then nothing
                    // happens.
                    case 3: {
                        TimerState timerState = (TimerState) ((ScreenStateHolder) timerCoordinator.getSecondary()).current();
                        if (timerState != null) {
                            if (timerState.editing) {
                                TimerButton saveButton = timerState.saveButton;
                                if (saveButton != null) {
                                    saveButton.click();
                                }
                            } else {
                                TimerButton startButton = timerState.startButton;
                                if (startButton != null) {
                                    startButton.click();
                                }
                            }
                        }
                        break;
                    }
                    // No remote layer is active, so the shell handles the key. When the current
                    // modal state blocks select, the break leads to the final return true, which
                    // swallows the key without effect.
                    default: {
                        if (((ShellState) shellController.state).modalState().blocksSelectKey()) {
                            break;
                        }
                        // While the channel list is in reorder mode, select commits the new order.
                        // The quick panel, popup and screen handlers below are skipped entirely.
                        boolean reordering = (Boolean) ((ShellState) shellController.state).components.app.channels
                                .listStore.reordering.flow.getValue();
                        ShellComponents components = ((ShellState) shellController.state).components;
                        if (reordering) {
                            ReorderCoordinator reorderCoordinator = components.reorder;
                            // The current category id is captured before finishReorder runs, so
                            // the later favorites check and the save task see the category that
                            // was shown when select was pressed.
                            String currentCategoryId = reorderCoordinator.app.channels.currentCategoryId;
                            ReorderStore listStore = reorderCoordinator.app.channels.listStore;
                            ReorderResult result;
                            // Nothing changed since reordering began, so the result stays null. No
                            // toast is shown, nothing is saved, and the key is still consumed
                            // through the break.
                            if (!(Boolean) listStore.changed.getValue()) {
                                result = null;
                            } else {
                                // Category mode keeps only user categories. The four built-in ids
                                // are dropped, and the rest are collected as an ordered id list.
                                // For example, [__all__, news, __favorites__, sports] becomes
                                // [news, sports].
                                if (listStore.categoryMode) {
                                    Iterable categories = (Iterable) listStore.categories.getValue();
                                    ArrayList<Object> userCategories = new ArrayList<>();
                                    for (Object category : categories) {
                                        String id = ((CategoryItem) category).id;
                                        if (!Intrinsics.areEqual(id, "__all__") && !Intrinsics.areEqual(id, "__favorites__")
                                                && !Intrinsics.areEqual(id, "__recent__") && !Intrinsics.areEqual(id, "__search__")) {
                                            userCategories.add(category);
                                        }
                                    }
                                    // The list is presized from the filtered count, and the ids
                                    // are copied in list order, which is the order being saved.
                                    ArrayList<Object> ids = new ArrayList<>(CollectionSizes.estimate(userCategories));
                                    int size = userCategories.size();
                                    for (int index = 0; index < size; index++) {
                                        ids.add(((CategoryItem) userCategories.get(index)).id);
                                    }
                                    ids.size();
                                    ListHelpers.take(5, ids).toString();
                                    result = new ReorderResult(true, ids);
                                } else {
                                    // Channel mode records each channel's number as a string, in
                                    // the reordered list order. The result is flagged false to
                                    // tell it apart from a category reorder.
                                    Iterable channels = (Iterable) listStore.channels.getValue();
                                    ArrayList<Object> numbers = new ArrayList<>(CollectionSizes.estimate(channels));
                                    for (ChannelItem channel : (Iterable<ChannelItem>) channels) {
                                        numbers.add(String.valueOf(channel.getNumber()));
                                    }
                                    numbers.size();
                                    ListHelpers.take(5, numbers).toString();
                                    result = new ReorderResult(false, numbers);
                                }
                                // finishReorder runs only on the changed path and only after the
                                // result has been built. The ids and numbers are read from the
                                // store's values while the reorder is still open.
                                listStore.finishReorder();
                            }
                            if (result != null) {
                                // A successful commit always shows the saved toast, before the
                                // store flags are set and before the background save is launched.
                                reorderCoordinator.toaster.show(reorderCoordinator.strings.get(R.string.ctx_reorder_saved));
                                // A channel reorder made while the favorites category is shown
                                // counts as favorites-only. In that case the store's saved and
                                // savedCategories flags are left untouched. Every other commit
                                // marks the store saved and records whether the save covered
                                // categories.
                                boolean favoritesOnly = !result.forCategories && Intrinsics.areEqual(currentCategoryId, "__favorites__");
                                if (!favoritesOnly) {
                                    ChannelBrowser channelBrowser = reorderCoordinator.app.channels;
                                    boolean forCategories = result.forCategories;
                                    ReorderStore savedStore = channelBrowser.listStore;
                                    savedStore.saved = true;
                                    savedStore.savedCategories = forCategories;
                                }
                                // The save itself runs as a ReorderSaveTask launched in the
                                // coordinator's scope. It receives the favorites-only flag, the
                                // result and the captured category id. The method returns at once
                                // without waiting for it.
                                AppHelpers.launch(reorderCoordinator.scope, null, null,
                                        new ReorderSaveTask(favoritesOnly, result, reorderCoordinator, currentCategoryId, null), 3);
                                return true;
                            }
                            break;
                        }
                        // The quick panel gets the key before the popup. Each one stops the chain
                        // only when its handleSelect reports that it used the key; otherwise
                        // handling continues down the chain.
                        QuickPanel quickPanel = (QuickPanel) components.overlays.quickPanel.current();
                        if (quickPanel != null && quickPanel.handleSelect()) {
                            break;
                        }
                        PopupPanel popupPanel = (PopupPanel) ((ShellState) shellController.state).components.overlays.popup.current();
                        if (popupPanel != null && popupPanel.handleSelect()) {
                            break;
                        }
                        ShellComponents panelComponents = ((ShellState) shellController.state).components;
                        PanelRegistry panels = panelComponents.panels;
                        // The screen value from the app's screens flow picks a panel-specific
                        // handler. Ordinal 8 deliberately does nothing, and ordinals not listed
                        // here fall to the playback and overlay default below.
                        ScreenMode panel = (ScreenMode) panelComponents.app.screens.flow.getValue();
                        switch (panel.ordinal()) {
                            case 8:
                                break;
                            case 10: {
                                // The PIN entry panel is ignored while it is locked. The label
                                // under the cursor is looked up from keyRows by the current row
                                // and then column.
                                PinEntryController pinEntryController = panels.pinEntry;
                                if (pinEntryController != null && !pinEntryController.locked) {
                                    String key = (String) ((List) pinEntryController.keyRows.get(pinEntryController.row))
                                            .get(pinEntryController.column);
                                    ArrayList digits = pinEntryController.digits;
                                    if (!pinEntryController.locked) {
                                        // DEL removes the last digit and redraws the dots, but
                                        // only when at least one digit exists. On an empty entry
                                        // it does nothing, and the key is still consumed.
                                        if (Intrinsics.areEqual(key, "DEL")) {
                                            if (!digits.isEmpty()) {
                                                digits.remove(digits.size() - 1);
                                                pinEntryController.updateDots();
                                                return true;
                                            }
                                        } else if (Intrinsics.areEqual(key, "OK")) {
                                            // OK submits only with exactly six digits. For
                                            // example, with five digits entered, OK falls through
                                            // to the break and the entry stays as it is.
                                            if (digits.size() == 6) {
                                                pinEntryController.submit();
                                                return true;
                                            }
                                        } else {
                                            // Any other label counts as a digit only if it parses
                                            // as an integer. Labels that don't parse add nothing.
                                            Integer digit = NumberParsing.toIntOrNull(key);
                                            if (digit != null) {
                                                pinEntryController.addDigit(digit);
                                                return true;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            case 18: {
                                // Onboarding ignores select when the panel is absent or closing,
                                // has no status, or is still in the Loading phase. The EpgLoading
                                // and NoPackage phases are handled before the panel mode is looked
                                // at, so they act the same in every mode.
                                OnboardingPanel onboardingPanel = panels.onboarding;
                                if (onboardingPanel == null) {
                                    break;
                                }
                                PlaybackViewModel player = onboardingPanel.app;
                                if (onboardingPanel.closing) {
                                    break;
                                }
                                PanelStatus status = onboardingPanel.status;
                                if (status == null) {
                                    break;
                                }
                                SearchPhase phase = status.phase;
                                if (phase == SearchPhase.Loading) {
                                    break;
                                }
                                if (phase == SearchPhase.EpgLoading) {
                                    player.retryEpg();
                                    return true;
                                }
                                if (phase == SearchPhase.NoPackage) {
                                    player.openPackageInfo();
                                    return true;
                                }
                                // In mode 1, phase ordinals 0, 1 and 2 retry authentication, retry
                                // the network and restart setup. Any other phase leaves the key
                                // consumed without action.
                                int mode = onboardingPanel.mode;
                                if (mode == 1) {
                                    switch (phase.ordinal()) {
                                        case 0:
                                            player.retryAuthentication();
                                            return true;
                                        case 1:
                                            player.retryNetwork();
                                            return true;
                                        case 2:
                                            player.restartSetup();
                                            return true;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                // Mode 2 dismisses the panel whatever the phase, as long as the
                                // earlier phase checks did not already return.
                                if (mode == 2) {
                                    onboardingPanel.dismiss();
                                    return true;
                                }
                                // In other modes, phase ordinals 0 and 1 first tell the panel
                                // about the retry and then ask the player to retry. The panel call
                                // comes first so the panel can update before the player acts.
                                int phaseOrdinal = phase.ordinal();
                                if (phaseOrdinal == 0) {
                                    onboardingPanel.onAuthenticationRetry();
                                    player.retryAuthentication();
                                    return true;
                                }
                                if (phaseOrdinal == 1) {
                                    onboardingPanel.onNetworkRetry();
                                    player.retryNetwork();
                                    return true;
                                }
                                // For phase ordinal 2, the first press shows details when neither
                                // the details nor the dismiss button is focused. A press with
                                // dismiss focused closes the panel. With details already shown and
                                // dismiss not focused, nothing happens.
                                if (phaseOrdinal == 2) {
                                    if (!onboardingPanel.detailsShown && !onboardingPanel.dismissFocused) {
                                        onboardingPanel.showDetails();
                                        return true;
                                    }
                                    if (onboardingPanel.dismissFocused) {
                                        onboardingPanel.dismiss();
                                        return true;
                                    }
                                }
                                break;
                            }
                            case 15: {
                                // Text input joins the entered characters into one string and
                                // hands it to the submit callback. Without a callback the text is
                                // dropped and the key is still consumed.
                                TextInputPanel textInputPanel = panels.textInput;
                                if (textInputPanel != null) {
                                    String text = CharJoiner.join(textInputPanel.characters);
                                    TextCallback submitCallback = textInputPanel.submitCallback;
                                    if (submitCallback != null) {
                                        submitCallback.onSubmit(text);
                                        return true;
                                    }
                                }
                                break;
                            }
                            case 16: {
                                // The prompt panel needs both the panel and its view binding. A
                                // button only acts when it is focused and visible; a getVisibility
                                // value of 0 is View.VISIBLE, so a hidden or gone button ignores
                                // select.
                                PromptPanel promptPanel = panels.prompt;
                                if (promptPanel == null) {
                                    break;
                                }
                                PromptBinding binding = (PromptBinding) promptPanel.binding;
                                if (binding == null) {
                                    break;
                                }
                                PromptStage stage = promptPanel.stage;
                                if (promptPanel.focusedButton == 0 && binding.primaryButton.getVisibility() == 0) {
                                    PanelButton primaryAction = promptPanel.primaryAction;
                                    if (primaryAction != null) {
                                        primaryAction.click();
                                        return true;
                                    }
                                } else if (promptPanel.focusedButton == 1 && binding.secondaryButton.getVisibility() == 0) {
                                    // The secondary slot changes meaning with the prompt stage.
                                    // Stage ordinal 1 clicks retry, ordinal 3 clicks done, and any
                                    // other stage clicks the plain secondary action.
                                    int stageOrdinal = stage.ordinal();
                                    if (stageOrdinal == 1) {
                                        PanelButton retryAction = promptPanel.retryAction;
                                        if (retryAction != null) {
                                            retryAction.click();
                                            return true;
                                        }
                                    } else if (stageOrdinal == 3) {
                                        PanelButton doneAction = promptPanel.doneAction;
                                        if (doneAction != null) {
                                            doneAction.click();
                                            return true;
                                        }
                                    } else {
                                        PanelButton secondaryAction = promptPanel.secondaryAction;
                                        if (secondaryAction != null) {
                                            secondaryAction.click();
                                            return true;
                                        }
                                    }
                                }
                                break;
                            }
                            default: {
                                // This is the fallback for screens without a dedicated panel
                                // handler. The screen is read again from the current components,
                                // and the playback coordinator handles the two simplest screens
                                // first.
                                ShellComponents current = ((ShellState) shellController.state).components;
                                PlaybackShellCoordinator playbackCoordinator = current.playback;
                                ScreenMode screen = (ScreenMode) current.app.screens.flow.getValue();
                                PlaybackViewModel app = playbackCoordinator.app;
                                int screenOrdinal = screen.ordinal();
                                // On screen ordinal 0, select opens the EPG scheduler and then
                                // updates overlay focus, so focus moves onto the overlay that just
                                // appeared.
                                if (screenOrdinal == 0) {
                                    app.epgScheduler.show();
                                    playbackCoordinator.overlayFocus.update();
                                    return true;
                                }
                                // On screen ordinal 1, select toggles play or pause and closes the
                                // EPG overlay if it is visible. It then flashes the on-screen
                                // display when one exists. Without an OSD, the break still ends in
                                // return true.
                                if (screenOrdinal == 1) {
                                    app.togglePlayPause();
                                    EpgScheduler epgScheduler = app.epgScheduler;
                                    if ((Boolean) epgScheduler.visible.getValue()) {
                                        epgScheduler.close();
                                    }
                                    OsdController osdController = ((OsdHost) playbackCoordinator.overlayHost.content).osd;
                                    if (osdController != null) {
                                        osdController.showBriefly();
                                        return true;
                                    }
                                    break;
                                }
                                // The remaining screens are dispatched on a fresh read of the
                                // screen value. Several branches below reach state through
                                // stateRef.shellState instead of state.
                                switch (((ScreenMode) ((ShellState) shellController.state).components.app.screens.flow
                                        .getValue()).ordinal()) {
                                    // Screen ordinal 2 has two modes. A visible search panel takes
                                    // select for itself; otherwise select acts on the focused
                                    // channel or on the playing video.
                                    case 2: {
                                        ShellState refState = (ShellState) ((ShellStateRef) shellController.stateRef).shellState;
                                        ShellComponents refComponents = refState.components;
                                        SearchPanel searchPanel = refComponents.home.search.panel;
                                        if (searchPanel != null && searchPanel.visible) {
                                            if (searchPanel != null) {
                                                SearchHistory history = searchPanel.history;
                                                // With the toolbar focused, the clear control
                                                // empties the query and the close control clicks the
                                                // close button. If neither is focused, nothing
                                                // happens.
                                                if (searchPanel.toolbarFocused) {
                                                    if (searchPanel.clearFocused) {
                                                        searchPanel.clearQuery();
                                                        return true;
                                                    }
                                                    if (searchPanel.closeFocused) {
                                                        SearchButton closeButton = searchPanel.closeButton;
                                                        if (closeButton != null) {
                                                            closeButton.click();
                                                            return true;
                                                        }
                                                    }
                                                } else {
                                                    // From the key row, select jumps to the first result
                                                    // that is not disabled. For example, with items 0
                                                    // and 1 disabled and item 2 enabled, it selects 2.
                                                    // When there is no enabled item, or no adapter, the
                                                    // key row closes instead.
                                                    boolean keyRowFocused = searchPanel.keyRowFocused;
                                                    BaseListAdapter adapter = searchPanel.adapter;
                                                    if (keyRowFocused) {
                                                        int enabledIndex = -1;
                                                        if (adapter != null) {
                                                            int count = adapter.itemCount();
                                                            for (int position = 0; position < count; position++) {
                                                                if (!searchPanel.isItemDisabled(position)) {
                                                                    enabledIndex = position;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if (enabledIndex < 0) {
                                                            searchPanel.closeKeyRow();
                                                            return true;
                                                        }
                                                        searchPanel.selectItem(enabledIndex);
                                                        return true;
                                                    }
                                                    // The focused position is bounds-checked against the
                                                    // adapter count before the item is read. A position
                                                    // of -1 or past the end leaves item null, and
                                                    // nothing happens.
                                                    if (adapter != null) {
                                                        SearchItem item = null;
                                                        int focusedPosition = searchPanel.focusedPosition;
                                                        if (focusedPosition >= 0 && focusedPosition < adapter.itemCount()) {
                                                            item = (SearchItem) adapter.itemAt(focusedPosition);
                                                        }
                                                        if (item != null) {
                                                            // Opening a channel result first saves the query to
                                                            // search history, but only when the query is not
                                                            // blank. The channel is opened only if a channel
                                                            // opener is set.
                                                            if (item instanceof ChannelResult) {
                                                                if (!TextChecks.isBlank(searchPanel.query)) {
                                                                    history.add(searchPanel.query);
                                                                }
                                                                ChannelOpener channelOpener = searchPanel.channelOpener;
                                                                if (channelOpener != null) {
                                                                    channelOpener.open(((ChannelResult) item).channel);
                                                                    return true;
                                                                }
                                                            } else if (item instanceof ProgramResult) {
                                                                if (!TextChecks.isBlank(searchPanel.query)) {
                                                                    history.add(searchPanel.query);
                                                                }
                                                                ProgramResult programResult = (ProgramResult) item;
                                                                EpgProgram program = programResult.program;
                                                                ChannelItem channel = programResult.channel;
                                                                // For a program result, the kind ordinal picks the
                                                                // action: 0 opens the program's channel, 1 records
                                                                // and 2 shows info. As with channels, a non-blank
                                                                // query is saved to history first.
                                                                int kind = programResult.kind.ordinal();
                                                                if (kind == 0) {
                                                                    ChannelOpener channelOpener = searchPanel.channelOpener;
                                                                    if (channelOpener != null) {
                                                                        channelOpener.open(channel);
                                                                        return true;
                                                                    }
                                                                } else if (kind == 1) {
                                                                    ProgramActionHandler recordAction = searchPanel.recordAction;
                                                                    if (recordAction != null) {
                                                                        recordAction.perform(channel, program);
                                                                        return true;
                                                                    }
                                                                } else if (kind == 2) {
                                                                    ProgramInfoHandler infoAction = searchPanel.infoAction;
                                                                    if (infoAction != null) {
                                                                        infoAction.perform(channel, program);
                                                                        return true;
                                                                    }
                                                                } else {
                                                                    Unreachable.noWhenBranch();
                                                                    return false;
                                                                }
                                                            } else if (item instanceof HistoryResult) {
                                                                // A history entry is rerun by clearing the results,
                                                                // placing its query in the input and moving the
                                                                // cursor to the end. For example, the query "news"
                                                                // puts the selection at 4.
                                                                searchPanel.resetResults();
                                                                SearchBinding searchBinding = searchPanel.binding;
                                                                if (searchBinding != null) {
                                                                    EditText queryInput = (EditText) searchBinding.queryInput;
                                                                    String query = ((HistoryResult) item).query;
                                                                    queryInput.setText(query);
                                                                    queryInput.setSelection(query.length());
                                                                    return true;
                                                                }
                                                            } else {
                                                                if (item instanceof ClearHistoryItem) {
                                                                    // Clearing history removes the search_history
                                                                    // preference key and then refreshes the panel, so
                                                                    // the shown list matches the emptied store.
                                                                    history.prefs.edit().remove("search_history").apply();
                                                                    searchPanel.refreshHistory();
                                                                    return true;
                                                                }
                                                                // Header items are valid but inert, so select on
                                                                // them ends with the key consumed. Any type that is
                                                                // not a header reaches Unreachable.noWhenBranch, and
                                                                // the method returns false.
                                                                if (!(item instanceof HeaderItem)) {
                                                                    Unreachable.noWhenBranch();
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Without a visible search panel, select on a focused
                                            // channel that has an EPG id opens the EPG list for
                                            // that channel. The channel is read again through the
                                            // EPG launcher's own app reference.
                                            ChannelItem focusedChannel = refComponents.app.channels.focusedChannel();
                                            if (focusedChannel != null && focusedChannel.getEpgId() != null) {
                                                EpgLauncher epgLauncher = refState.components.home.epgLauncher;
                                                ChannelItem channel = epgLauncher.app.channels.focusedChannel();
                                                if (channel != null) {
                                                    ChannelNavigator navigation = epgLauncher.navigation;
                                                    // A Channels-kind NavTarget for the channel is
                                                    // written into the navigator's pending request
                                                    // before the EpgList screen is opened.
                                                    StateValue pendingRequest = navigation.pendingRequest;
                                                    NavTarget request = new NavTarget(NavKind.Channels, channel);
                                                    pendingRequest.update(null, request);
                                                    navigation.open(ScreenMode.EpgList);
                                                    return true;
                                                }
                                            } else {
                                                // With no EPG-capable channel focused, the OSD is
                                                // hidden. Only while video is active are playback,
                                                // navigation and focus then reset, in that order,
                                                // and the key is consumed.
                                                OsdController osdController = ((OsdHost) refState.components.overlayHost.content).osd;
                                                if (osdController != null) {
                                                    osdController.hide();
                                                }
                                                if (refState.components.app.hasActiveVideo()) {
                                                    refState.components.playback.reset();
                                                    refState.components.navigation.reset();
                                                    refState.resetFocus();
                                                    return true;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 3: {
                                        // Screen ordinal 3 acts on the focused category. The
                                        // categories overlay is hidden with a flag that is true
                                        // when the focused category differs from the current one.
                                        ShellStateRef stateRef = (ShellStateRef) shellController.stateRef;
                                        CategoryItem focusedCategory = ((ShellState) stateRef.shellState).components.app.channels.focusedCategory();
                                        if (focusedCategory != null) {
                                            ShellComponents refComponents = ((ShellState) stateRef.shellState).components;
                                            OverlayHosts.hideCategories(refComponents.overlayHost,
                                                    !Intrinsics.areEqual(focusedCategory.id, refComponents.app.channels.currentCategoryId), 4);
                                            // The focused category is read again from the channel
                                            // browser before it is selected. The __search__
                                            // category also resets the search state, and
                                            // navigation is refreshed last.
                                            ChannelBrowser channelBrowser = ((ShellState) stateRef.shellState).components.app.channels;
                                            CategoryItem target = channelBrowser.focusedCategory();
                                            if (target != null) {
                                                channelBrowser.selectCategory(target.id);
                                            }
                                            if (Intrinsics.areEqual(focusedCategory.id, "__search__")) {
                                                ((ShellState) stateRef.shellState).components.home.search.reset();
                                            }
                                            ((ShellState) stateRef.shellState).components.navigation.refresh();
                                            return true;
                                        }
                                        break;
                                    }
                                    case 4: {
                                        // Screen ordinal 4 runs the menu entry at the current menu
                                        // index, after checking the index against the list size.
                                        // An index out of range, including -1, does nothing.
                                        ShellState refState = (ShellState) ((ShellStateRef) shellController.stateRef).shellState;
                                        int menuIndex = ((Number) refState.components.app.menuIndex.flow.getValue()).intValue();
                                        List menuItems = (List) refState.components.home.menuItems.current();
                                        if (menuIndex >= 0 && menuIndex < menuItems.size()) {
                                            MenuItem2 menuEntry = (MenuItem2) menuItems.get(menuIndex);
                                            // The exit key runs the home screen's exitAction
                                            // directly. Every other key is passed by name to
                                            // runMenuAction.
                                            boolean exit = Intrinsics.areEqual(menuEntry.key, "exit");
                                            ShellComponents refComponents = refState.components;
                                            if (exit) {
                                                refComponents.home.exitAction.run();
                                                return true;
                                            }
                                            refComponents.app.runMenuAction(menuEntry.key);
                                            return true;
                                        }
                                        break;
                                    }
                                    case 6: {
                                        // Screen ordinal 6 works through the program guide
                                        // overlay. When the details view is open, select clicks
                                        // its details button. Otherwise select acts on the
                                        // selected program of the selected channel.
                                        ProgramGuidePanel guidePanel =
                                                (ProgramGuidePanel) ((ShellState) shellController.state).components.overlays.programGuide.current();
                                        if (guidePanel != null) {
                                            PlaybackViewModel guideApp = guidePanel.app;
                                            if (guidePanel.detailsOpen) {
                                                DetailsAction detailsButton = guidePanel.detailsButton;
                                                if (detailsButton != null) {
                                                    detailsButton.click();
                                                    return true;
                                                }
                                            } else {
                                                List programs = guidePanel.programs;
                                                // The program index comes from the app's
                                                // selectedProgramIndex flow, and getOrNull makes an
                                                // out-of-range index give null. Both a program and a
                                                // channel must be present before anything runs.
                                                EpgProgram program = (EpgProgram) ListHelpers.getOrNull(
                                                        ((Number) guideApp.selectedProgramIndex.flow.getValue()).intValue(), programs);
                                                ChannelItem channel = guidePanel.selectedChannel();
                                                if (program != null && channel != null) {
                                                    // The time is read and the preview stopped before
                                                    // resolveAction runs. The chosen action is then
                                                    // decided for that moment.
                                                    long now = guideApp.now();
                                                    guidePanel.stopPreview();
                                                    // The resolved action ordinal picks the handler: 0
                                                    // watches, 1 starts catch-up, 2 restarts, 3 records
                                                    // and 4 sets a reminder. Ordinal 5 does nothing, and
                                                    // any other value reaches Unreachable.noWhenBranch
                                                    // and returns false.
                                                    int action = guidePanel.resolveAction(channel, program, now).ordinal();
                                                    if (action == 0) {
                                                        WatchHandler watchAction = guidePanel.watchAction;
                                                        if (watchAction != null) {
                                                            watchAction.watch(channel, program, Boolean.FALSE);
                                                            return true;
                                                        }
                                                    } else if (action == 1) {
                                                        PlaybackActionHandler catchupAction = guidePanel.catchupAction;
                                                        if (catchupAction != null) {
                                                            catchupAction.perform(channel, program);
                                                            return true;
                                                        }
                                                    } else if (action == 2) {
                                                        PlaybackActionHandler restartAction = guidePanel.restartAction;
                                                        if (restartAction != null) {
                                                            restartAction.perform(channel, program);
                                                            return true;
                                                        }
                                                    } else if (action == 3) {
                                                        ProgramActionHandler recordAction = guidePanel.recordAction;
                                                        if (recordAction != null) {
                                                            recordAction.perform(channel, program);
                                                            return true;
                                                        }
                                                    } else if (action == 4) {
                                                        ProgramActionHandler reminderAction = guidePanel.reminderAction;
                                                        if (reminderAction != null) {
                                                            reminderAction.perform(channel, program);
                                                            return true;
                                                        }
                                                    } else if (action != 5) {
                                                        Unreachable.noWhenBranch();
                                                        return false;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 9: {
                                        // Screen ordinal 9 works through the settings overlay.
                                        // When a list is open, the column decides what happens to
                                        // the row at listIndex: column 0 edits it and column 1
                                        // removes it. The index is bounds-checked against the
                                        // adapter first.
                                        SettingsPanel settingsPanel =
                                                (SettingsPanel) ((ShellState) shellController.state).components.overlays.settings.current();
                                        if (settingsPanel != null) {
                                            if (settingsPanel.listOpen) {
                                                BaseListAdapter listAdapter = settingsPanel.listAdapter;
                                                if (listAdapter != null) {
                                                    int listIndex = settingsPanel.listIndex;
                                                    if (listIndex >= 0 && listIndex < listAdapter.itemCount()) {
                                                        int column = settingsPanel.column;
                                                        if (column == 0) {
                                                            settingsPanel.editItem(listIndex);
                                                            return true;
                                                        }
                                                        if (column == 1) {
                                                            settingsPanel.removeItem(listIndex);
                                                            return true;
                                                        }
                                                    }
                                                }
                                            } else {
                                                Object entries = settingsPanel.entries;
                                                // With no list open, the selected entry is read with
                                                // getOrNull, so a stale index does nothing. A
                                                // section entry opens that section. Any type other
                                                // than a section or action entry reaches
                                                // Unreachable.noWhenBranch.
                                                SettingsEntry entry = (SettingsEntry) ListHelpers.getOrNull(settingsPanel.selectedIndex, (List) entries);
                                                if (entry != null) {
                                                    if (entry instanceof SectionEntry) {
                                                        settingsPanel.openSection(((SectionEntry) entry).section);
                                                        return true;
                                                    }
                                                    if (!(entry instanceof ActionEntry)) {
                                                        Unreachable.noWhenBranch();
                                                        return false;
                                                    }
                                                    // Action ids 21, 23, 44, 25 and 26 each click their
                                                    // own button when it is set; a null button does
                                                    // nothing. Every other id goes to
                                                    // handleDefaultAction, so unknown ids are still
                                                    // consumed.
                                                    int actionId = ((ActionEntry) entry).actionId;
                                                    if (actionId == 21) {
                                                        ActionButton primaryAction = settingsPanel.primaryAction;
                                                        if (primaryAction != null) {
                                                            primaryAction.click();
                                                            return true;
                                                        }
                                                    } else if (actionId == 23) {
                                                        ActionButton secondaryAction = settingsPanel.secondaryAction;
                                                        if (secondaryAction != null) {
                                                            secondaryAction.click();
                                                            return true;
                                                        }
                                                    } else if (actionId == 44) {
                                                        ActionButton extraAction = settingsPanel.extraAction;
                                                        if (extraAction != null) {
                                                            extraAction.click();
                                                            return true;
                                                        }
                                                    } else if (actionId == 25) {
                                                        ToggleButton toggleAction = settingsPanel.toggleAction;
                                                        if (toggleAction != null) {
                                                            toggleAction.click();
                                                            return true;
                                                        }
                                                    } else if (actionId == 26) {
                                                        ActionButton advancedAction = settingsPanel.advancedAction;
                                                        if (advancedAction != null) {
                                                            advancedAction.click();
                                                            return true;
                                                        }
                                                    } else {
                                                        settingsPanel.handleDefaultAction();
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 11: {
                                        // Screen ordinal 11 runs the focused action of the action
                                        // list panel. The focused index must lie between 0 and
                                        // size minus 1, so an empty list does nothing.
                                        ActionListPanel actionListPanel =
                                                (ActionListPanel) ((ShellState) shellController.state).components.overlays.actions.current();
                                        if (actionListPanel != null) {
                                            ArrayList actions = actionListPanel.actions;
                                            int size = actions.size();
                                            int focusedIndex = actionListPanel.focusedIndex;
                                            if (focusedIndex >= 0 && focusedIndex < size) {
                                                ((PanelAction) actions.get(focusedIndex)).run();
                                                return true;
                                            }
                                        }
                                        break;
                                    }
                                    case 12: {
                                        // Screen ordinal 12 drives the server panel. While the
                                        // server list is shown, select confirms the highlighted
                                        // server; otherwise the focused row decides the action.
                                        ServerPanel serverPanel =
                                                (ServerPanel) ((ShellState) shellController.state).components.overlays.servers.current();
                                        if (serverPanel == null) {
                                            break;
                                        }
                                        ArrayList testResults = serverPanel.testResults;
                                        MainActivity panelActivity = serverPanel.activity;
                                        PlaybackViewModel serverApp = serverPanel.app;
                                        if (serverPanel.listShown) {
                                            BaseListAdapter adapter = serverPanel.adapter;
                                            if (adapter == null) {
                                                break;
                                            }
                                            int selectedIndex = serverPanel.selectedIndex;
                                            // Confirming a server that is not yet selected tells
                                            // the app to select it and updates the current-server
                                            // label. The list is hidden, listShown is cleared and
                                            // focus is updated whether or not the selection
                                            // changed.
                                            if (selectedIndex >= 0 && selectedIndex < adapter.itemCount()) {
                                                ServerListItem item = (ServerListItem) adapter.differ.currentList.get(selectedIndex);
                                                boolean selected = item.selected;
                                                Server server = item.server;
                                                if (!selected) {
                                                    serverApp.selectServer(server.id);
                                                    ServerPanelBinding binding = serverPanel.binding;
                                                    if (binding != null) {
                                                        binding.currentServer.setText(AppHelpers.displayHost(server.host));
                                                    }
                                                }
                                                serverPanel.hideList();
                                                serverPanel.listShown = false;
                                                serverPanel.updateFocus();
                                                return true;
                                            }
                                            break;
                                        }
                                        // Row 0 opens the server list. The list view is inflated
                                        // and bound only on the first use, then kept in
                                        // listBinding and reused.
                                        switch (serverPanel.focusedRow) {
                                            case 0: {
                                                PanelMetrics metrics = serverPanel.metrics;
                                                ViewGroup container = serverPanel.container;
                                                ListPanelBinding listBinding = serverPanel.listBinding;
                                                if (listBinding == null) {
                                                    // The layout is inflated with attachToRoot false and
                                                    // then added to the container by hand. A missing
                                                    // rvServers view throws through Failures with the
                                                    // resource name in the message.
                                                    View view = LayoutInflater.from(panelActivity)
                                                            .inflate(R.layout.panel_server_list, container, false);
                                                    RecyclerView serverList = (RecyclerView) ViewBindingLookup.findChildViewById(view,
                                                            R.id.rvServers);
                                                    if (serverList == null) {
                                                        Failures.throwNullPointer("Missing required view with ID: "
                                                                .concat(view.getResources().getResourceName(R.id.rvServers)));
                                                        return false;
                                                    }
                                                    LinearLayout layout = (LinearLayout) view;
                                                    listBinding = new ListPanelBinding(layout, serverList, 1);
                                                    container.addView(layout);
                                                    serverPanel.styleList(listBinding);
                                                    serverPanel.listBinding = listBinding;
                                                }
                                                RecyclerView list = listBinding.list;
                                                ServerPanelBinding binding = serverPanel.binding;
                                                // Without the panel's main binding, the list cannot
                                                // be placed beside the card, so row 0 does nothing.
                                                if (binding == null) {
                                                    break;
                                                }
                                                // The adapter is created and attached only once. It
                                                // starts with the panel's active server id, and the
                                                // RecyclerView gets a vertical linear layout with
                                                // fixed size.
                                                if (serverPanel.adapter == null) {
                                                    ServerListAdapter serverListAdapter =
                                                            new ServerListAdapter(new ItemClickCallback(13, serverPanel), (byte) 0);
                                                    String activeServerId = serverPanel.activeServerId;
                                                    serverListAdapter.activeId = activeServerId;
                                                    serverPanel.adapter = serverListAdapter;
                                                    list.setLayoutManager(new LinearLayoutManager(panelActivity));
                                                    list.setHasFixedSize(true);
                                                    list.setAdapter(serverPanel.adapter);
                                                }
                                                serverPanel.styleList(listBinding);
                                                ServerConfig serverConfig = (ServerConfig) serverApp.serverConfig.flow.getValue();
                                                if (serverConfig != null) {
                                                    String currentId = serverConfig.currentId;
                                                    List servers = serverConfig.servers;
                                                    // Each server becomes a list item flagged selected
                                                    // when its id matches the config's currentId. The
                                                    // whole list is submitted at once.
                                                    ArrayList<Object> items = new ArrayList<>(CollectionSizes.estimate(servers));
                                                    for (Server server : (List<Server>) servers) {
                                                        items.add(new ServerListItem(server, Intrinsics.areEqual(server.id, currentId)));
                                                    }
                                                    BaseListAdapter adapter = serverPanel.adapter;
                                                    if (adapter != null) {
                                                        adapter.submit(items);
                                                    }
                                                    // The index of the current server is found by a
                                                    // linear scan, and -1 when it is absent. A missing
                                                    // index becomes position 0. For example, with
                                                    // servers [a, b, c] and current b the position is 1;
                                                    // with no match it is 0.
                                                    Iterator iterator = servers.iterator();
                                                    int currentIndex = 0;
                                                    while (true) {
                                                        if (!iterator.hasNext()) {
                                                            currentIndex = -1;
                                                            break;
                                                        }
                                                        if (Intrinsics.areEqual(((Server) iterator.next()).id, currentId)) {
                                                            break;
                                                        }
                                                        currentIndex++;
                                                    }
                                                    int selectedPosition = 0;
                                                    if (currentIndex >= 0) {
                                                        selectedPosition = currentIndex;
                                                    }
                                                    // The same position goes to the panel's
                                                    // selectedIndex, to the adapter's highlight and to
                                                    // the scroll position, so the three stay aligned.
                                                    serverPanel.selectedIndex = selectedPosition;
                                                    ServerListAdapter serverListAdapter = serverPanel.adapter;
                                                    if (serverListAdapter != null) {
                                                        serverListAdapter.setSelected(selectedPosition);
                                                    }
                                                    ListPanelBinding shownBinding = serverPanel.listBinding;
                                                    if (shownBinding != null) {
                                                        shownBinding.list.scrollToPosition(selectedPosition);
                                                    }
                                                }
                                                // The list rests beside the card: the offset (dp)
                                                // times density plus the card's width in pixels.
                                                float density = ContextPrefs.density(panelActivity);
                                                float offset = metrics.offsetX();
                                                float cardWidth = binding.card.getWidth();
                                                DecelerateInterpolator interpolator = PanelAnimator.DECELERATE;
                                                LinearLayout root = listBinding.root;
                                                PanelAnimator.slide(root, serverPanel.panelContainer, TransitionState.START,
                                                        offset * density + cardWidth, (float) metrics.slideDuration(), null, 96);
                                                // listShown is set only after the slide starts. The
                                                // next select then takes the list branch above and
                                                // confirms a server.
                                                serverPanel.listShown = true;
                                                return true;
                                            }
                                            case 1: {
                                                // Row 1 starts a ping of the current server unless
                                                // one is already running. The current server is the
                                                // one whose id equals currentId; when none matches,
                                                // nothing starts.
                                                if (!serverPanel.pingRunning) {
                                                    ServerPanelBinding binding = serverPanel.binding;
                                                    if (binding == null) {
                                                        break;
                                                    }
                                                    TextView pingValue = binding.pingValue;
                                                    TextView pingStatus = binding.pingStatus;
                                                    ServerConfig serverConfig = (ServerConfig) serverApp.serverConfig.flow.getValue();
                                                    if (serverConfig == null) {
                                                        break;
                                                    }
                                                    Server currentServer = null;
                                                    for (Object candidate : serverConfig.servers) {
                                                        if (Intrinsics.areEqual(((Server) candidate).id, serverConfig.currentId)) {
                                                            currentServer = (Server) candidate;
                                                            break;
                                                        }
                                                    }
                                                    if (currentServer != null) {
                                                        // pingRunning is set before the job is launched so a
                                                        // second press cannot start another ping. The status
                                                        // line is made visible with a preparing message, and
                                                        // the job handle is kept in pingJob.
                                                        serverPanel.pingRunning = true;
                                                        pingValue.setText("\u23f3");
                                                        pingValue.setTextColor(-11497217);
                                                        pingStatus.setVisibility(0);
                                                        pingStatus.setText(panelActivity.getString(R.string.server_preparing));
                                                        pingStatus.setTextColor(-11497217);
                                                        serverPanel.pingJob = AppHelpers.launch(serverPanel.scope, null, null,
                                                                new BackgroundTask(currentServer, serverPanel, binding, null, 22), 3);
                                                        return true;
                                                    }
                                                }
                                                break;
                                            }
                                            case 2: {
                                                // Row 2 shows earlier results when a test is not
                                                // running and results exist. Only with no results
                                                // does it start a new test across every configured
                                                // server. An empty server list starts nothing.
                                                if (!serverPanel.testRunning && !testResults.isEmpty()) {
                                                    serverPanel.showTestResults();
                                                    return true;
                                                }
                                                if (!serverPanel.testRunning) {
                                                    ServerPanelBinding binding = serverPanel.binding;
                                                    if (binding == null) {
                                                        break;
                                                    }
                                                    TextView resultsTitle = binding.resultsTitle;
                                                    TextView testStatus = binding.testStatus;
                                                    TextView testProgress = binding.testProgress;
                                                    ServerConfig serverConfig = (ServerConfig) serverApp.serverConfig.flow.getValue();
                                                    if (serverConfig == null) {
                                                        break;
                                                    }
                                                    List servers = serverConfig.servers;
                                                    if (servers.isEmpty()) {
                                                        break;
                                                    }
                                                    // testRunning is set and old results are cleared
                                                    // before any view changes. Progress starts at 0 of
                                                    // the server count, for example "0 of 5".
                                                    serverPanel.testRunning = true;
                                                    testResults.clear();
                                                    testProgress.setText(panelActivity.getString(R.string.server_test_progress_count,
                                                            Integer.valueOf(0),
                                                            Integer.valueOf(servers.size())));
                                                    testProgress.setTextColor(-11497217);
                                                    testStatus.setVisibility(0);
                                                    testStatus.setText(panelActivity.getString(R.string.server_preparing));
                                                    binding.testProgressBar.setVisibility(0);
                                                    resultsTitle.setVisibility(0);
                                                    resultsTitle.setText(panelActivity.getString(R.string.server_best_servers));
                                                    // Visibility 8 is View.GONE. The five rows are
                                                    // hidden while the test runs, and testMode is set to
                                                    // 3.
                                                    binding.serverRow.setVisibility(8);
                                                    binding.pingRow.setVisibility(8);
                                                    binding.speedRow.setVisibility(8);
                                                    binding.selectRow.setVisibility(8);
                                                    binding.testRow.setVisibility(8);
                                                    serverPanel.testMode = 3;
                                                    // Each server becomes a PingTarget carrying its id,
                                                    // its raw host and its display host. These are
                                                    // handed with a new ServerTester to a background job
                                                    // in the panel scope, and the job is stored in
                                                    // testJob.
                                                    ArrayList<Object> targets = new ArrayList<>(CollectionSizes.estimate(servers));
                                                    for (Server server : (List<Server>) servers) {
                                                        String host = server.host;
                                                        targets.add(new PingTarget(server.id, host, AppHelpers.displayHost(host)));
                                                    }
                                                    TaskScope scope = serverPanel.scope;
                                                    ServerTester tester = new ServerTester(panelActivity, scope, serverPanel.testListener);
                                                    serverPanel.testJob = AppHelpers.launch(scope, null, null,
                                                            new BackgroundJob(tester, targets, binding, serverPanel, null, 9), 3);
                                                    return true;
                                                }
                                                break;
                                            }
                                            // Row 3 always shows the stored test results, whether
                                            // or not a test is running.
                                            case 3:
                                                serverPanel.showTestResults();
                                                return true;
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                    case 13: {
                                        // Screen ordinal 13 runs the focused tool action, with the
                                        // same bounds rule as the action list: the index must be
                                        // from 0 to size minus 1.
                                        ToolsPanel toolsPanel =
                                                (ToolsPanel) ((ShellState) shellController.state).components.overlays.tools.current();
                                        if (toolsPanel != null) {
                                            ArrayList actions = toolsPanel.actions;
                                            int size = actions.size();
                                            int focusedIndex = toolsPanel.focusedIndex;
                                            if (focusedIndex >= 0 && focusedIndex < size) {
                                                ((PanelAction) actions.get(focusedIndex)).run();
                                                return true;
                                            }
                                        }
                                        break;
                                    }
                                    case 14: {
                                        // Screen ordinal 14 needs the source adapter and its
                                        // current list. The focused index is bounds-checked, then
                                        // the source is highlighted in the panel before the app
                                        // switches to it.
                                        SourcePanel sourcePanel =
                                                (SourcePanel) ((ShellState) shellController.state).components.overlays.sources.current();
                                        if (sourcePanel != null) {
                                            BaseListAdapter adapter = sourcePanel.adapter;
                                            if (adapter != null) {
                                                List items = adapter.differ.currentList;
                                                if (items == null) {
                                                    break;
                                                }
                                                int size = items.size();
                                                int focusedIndex = sourcePanel.focusedIndex;
                                                if (focusedIndex >= 0 && focusedIndex < size) {
                                                    SourceItem sourceItem = (SourceItem) items.get(focusedIndex);
                                                    sourcePanel.highlight(sourceItem.source);
                                                    sourcePanel.app.selectSource(sourceItem.source);
                                                    return true;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 17: {
                                        // Screen ordinal 17 applies the selected option only when
                                        // its value differs from the saved one. It saves the value
                                        // and reloads the UI. Choosing the option already in use
                                        // does nothing.
                                        OptionPanel optionPanel =
                                                (OptionPanel) ((ShellState) shellController.state).components.overlays.options.current();
                                        if (optionPanel != null) {
                                            MainActivity host = (MainActivity) optionPanel.host;
                                            List options = (List) optionPanel.options;
                                            OptionItem optionItem = (OptionItem) ListHelpers.getOrNull(optionPanel.selectedIndex, options);
                                            if (optionItem != null) {
                                                String value = optionItem.value;
                                                if (!Intrinsics.areEqual(value, ContextPrefs.selectedOption(host))) {
                                                    ContextPrefs.saveOption(host, value);
                                                    host.reloadUi();
                                                    return true;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                // Every path that breaks out of the select handling ends here, so select and enter
                // count as consumed even when no handler acted.
                return true;
            }
            // Menu
            case 82: {
                // The menu key also needs the late-initialized shell controller. It reads the
                // screen before checking the modal block.
                ShellController shellController = this.activity.shellController;
                if (shellController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellController");
                    throw null;
                }
                ShellState shellState = (ShellState) shellController.state;
                ShellComponents components = shellState.components;
                ScreenMode panel = (ScreenMode) components.app.screens.flow.getValue();
                // A modal state that blocks the menu key consumes it without any action.
                if (shellState.modalState().blocksMenuKey()) {
                    return true;
                }
                int panelOrdinal = panel.ordinal();
                // Screen ordinals 10, 18, 15 and 16 are the PIN entry, onboarding, text input and
                // prompt screens in the select handling above. There the menu key is consumed and
                // does nothing, and any popup stays open.
                if (panelOrdinal != 10 && panelOrdinal != 18 && panelOrdinal != 15 && panelOrdinal != 16) {
                    // On other screens, an open popup is dismissed before navigation changes.
                    PopupPanel popupPanel = (PopupPanel) shellState.components.overlays.popup.current();
                    if (popupPanel != null) {
                        popupPanel.dismiss();
                    }
                    ChannelNavigator navigation = components.navigation;
                    // The navigator's mode decides where menu goes. Modes 4, 9, 11, 12, 13, 14 and
                    // 17 return to Video, modes 10, 15, 16 and 18 stay where they are, and every
                    // other mode opens Menu.
                    switch (((NavState) navigation.current.flow.getValue()).mode.ordinal()) {
                        case 4:
                        case 9:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 17:
                            navigation.open(ScreenMode.Video);
                            break;
                        case 10:
                        case 15:
                        case 16:
                        case 18:
                            break;
                        default:
                            navigation.open(ScreenMode.Menu);
                            break;
                    }
                }
                return true;
            }
            // Media play/pause, play and pause
            case 85:
            // Play/pause, play and pause all toggle playback, so a separate play or pause key can
            // also flip the state.
            case 126:
            case 127: {
                ShellController shellController = this.activity.shellController;
                if (shellController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellController");
                    throw null;
                }
                PlaybackShellCoordinator playbackCoordinator = ((ShellState) shellController.state).components.playback;
                PlaybackViewModel app = playbackCoordinator.app;
                app.togglePlayPause();
                // The OSD flashes only while the EPG scheduler's expanded state is true. In every
                // case the key is consumed after the toggle.
                if ((Boolean) app.epgScheduler.expandedState.flow.getValue()) {
                    OsdController osdController = ((OsdHost) playbackCoordinator.overlayHost.content).osd;
                    if (osdController != null) {
                        osdController.showBriefly();
                        return true;
                    }
                }
                return true;
            }
            // Page up and channel up step backwards
            case 92:
            case 166: {
                ShellController shellController = this.activity.shellController;
                if (shellController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellController");
                    throw null;
                }
                // Up keys move by the negated step. For example, a step of 1 gives moveBy(-1), and
                // a step of 5 gives moveBy(-5).
                ChannelStepper channelStepper = ((ShellState) shellController.state).components.channelStepper;
                channelStepper.moveBy(channelStepper.step() * -1);
                return true;
            }
            // Page down and channel down
            case 93:
            case 167: {
                ShellController shellController = this.activity.shellController;
                if (shellController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellController");
                    throw null;
                }
                ChannelStepper channelStepper = ((ShellState) shellController.state).components.channelStepper;
                // Down keys move by the step unchanged, so page down and channel down mirror the
                // up keys.
                channelStepper.moveBy(channelStepper.step());
                return true;
            }
            // Info keys toggle the EPG overlay
            case 165:
            case 230: {
                ShellController shellController = this.activity.shellController;
                if (shellController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellController");
                    throw null;
                }
                // Both info codes toggle the EPG overlay from its current visibility, then update
                // overlay focus so focus follows whichever state is now shown.
                PlaybackShellCoordinator playbackCoordinator = ((ShellState) shellController.state).components.playback;
                EpgScheduler epgScheduler = playbackCoordinator.app.epgScheduler;
                StateValue visible = epgScheduler.visible;
                Objects.toString(visible.getValue());
                if ((Boolean) visible.getValue()) {
                    epgScheduler.hide();
                } else {
                    epgScheduler.show();
                }
                playbackCoordinator.overlayFocus.update();
                return true;
            }
            case 222: {
                // The audio-track key depends on a different late-initialized property,
                // shellActionCoordinator. It throws when that property is unset, even if
                // shellController is set.
                ShellActionCoordinator shellActionCoordinator = this.activity.shellActionCoordinator;
                if (shellActionCoordinator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellActionCoordinator");
                    throw null;
                }
                shellActionCoordinator.onAudioTrackKey();
                return true;
            }
            // Red, green, yellow and blue keys
            case 183:
                // The four color keys pass lowercase color names to one activity handler, which
                // decides what each color does.
                this.activity.handleColorKey("red");
                return true;
            case 184:
                this.activity.handleColorKey("green");
                return true;
            case 185:
                this.activity.handleColorKey("yellow");
                return true;
            case 186:
                this.activity.handleColorKey("blue");
                return true;
            default:
                // Any code not listed is reported as not consumed.
                return false;
        }
    }
}
