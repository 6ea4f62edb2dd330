/*
 * Packs many zero-argument callbacks into one Function0: invoke reads the label chosen at
 * construction and runs the matching action on the stored receiver, casting the receiver to the
 * type that case expects. The actions include cancelling and closing a DatabaseHolder, saving a
 * recording selection, logging out, opening the parental PIN panel for an old-PIN change,
 * navigating, showing a toast and cleaning up playback. Every case returns Unit. A
 * late-initialised field that is still null raises Kotlin's uninitialized-property exception
 * before any later step runs. Any throwable, checked or not, leaves invoke unwrapped through
 * sneakyThrow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ActionRunnable extends FunctionRefBase implements Function0 {
    /**
     * Selects the action that invoke runs. Labels 0 through 17 have their own case and every other
     * value falls to the default teardown, so the receiver must match the type that case casts to
     * or a ClassCastException follows.
     */
    public final int label;

    /**
     * All arguments but the last go unchanged to FunctionRefBase; the receiver stored there is
     * what invoke casts and acts on.
     */
    public ActionRunnable(int n, Object receiver, Class clazz, String s, String s2, int n2, int n3, int label) {
        super(n, receiver, clazz, s, s2, n2, n3);
        this.label = label;
    }

    @Override
    public final Object invoke() {
        try {
            int mLabel = this.label;
            Unit unit = Unit.INSTANCE;
            Object o2 = this.receiver;
            switch (mLabel) {
                // Teardown order: the coroutine scope is cancelled first, which stops its
                // coroutines before the holder, its connection and finally the database are
                // closed. A null database is skipped.
                default: {
                    final DatabaseHolder databaseHolder = (DatabaseHolder) o2;
                    final CoroutineScope coroutineScope = databaseHolder.coroutineScope;
                    if (coroutineScope != null) {
                        CoroutineScopeKt.cancel(coroutineScope, null);
                        databaseHolder.close();
                        final ConnectionManager connectionManager = databaseHolder.connectionManager;
                        if (connectionManager != null) {
                            ((ConnectionHandle) connectionManager.connection).close();
                            final Closeable database = (SupportDatabase) connectionManager.db;
                            if (database != null) {
                                database.close();
                            }
                            return unit;
                        }
                        // Reached only when connectionManager is still null; by then the scope has
                        // already been cancelled and the holder closed.
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                    throw null;
                }
                case 17: {
                    ((RecordingStore) o2).clear();
                    return unit;
                }
                case 16: {
                    final ToastPresenter toaster = ((ShellState) o2).owner.callbacks.toaster;
                    // Looks up the press-again text through the toaster's own context, then shows
                    // it with the toaster reached through the shell owner's callbacks.
                    final String string = toaster.context.getString(R.string.toast_press_again_live);
                    string.getClass();
                    toaster.show(string);
                    return unit;
                }
                case 15: {
                    ((ExoPlaybackController) o2).cancelPendingCallbacks();
                    return unit;
                }
                case 14: {
                    ((PlayerErrorHandler) o2).startPositionPolling();
                    return unit;
                }
                case 13: {
                    ((PlayerErrorHandler) o2).startPositionPolling();
                    return unit;
                }
                case 12: {
                    ((ExoPlaybackController) o2).releasePlayer();
                    return unit;
                }
                // Labels 11, 13 and 14 all call startPositionPolling on a PlayerErrorHandler, just
                // as labels 8 and 9 both call activate on a ListItemData.
                case 11: {
                    ((PlayerErrorHandler) o2).startPositionPolling();
                    return unit;
                }
                case 10: {
                    ((PlayerSession) o2).release();
                    return unit;
                }
                case 9: {
                    ((ListItemData) o2).activate();
                    return unit;
                }
                case 8: {
                    ((ListItemData) o2).activate();
                    return unit;
                }
                case 7: {
                    ((SearchInputCoordinator) o2).commit();
                    return unit;
                }
                case 6: {
                    // Throws the uninitialized-property exception when the activity's panel
                    // coordinator has not been assigned yet.
                    final PanelCoordinator panelCoord = ((MainActivity) o2).panelCoord;
                    if (panelCoord != null) {
                        panelCoord.close();
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                case 5: {
                    final MainActivity mainActivity = (MainActivity) o2;
                    final OverlayCoordinator overlayCoord = mainActivity.overlayCoord;
                    if (overlayCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayCoord");
                        throw null;
                    }
                    // Queues a request to return to Settings with the EnterOld transition, then
                    // asks the coordinator to transition between the ParentalPin and Settings
                    // modes.
                    final OverlayTransition transition = OverlayTransition.EnterOld;
                    final ScreenMode settings = ScreenMode.Settings;
                    overlayCoord.pendingRequest = new OverlayRequest(settings, transition, null);
                    final ScreenMode parentalPin = ScreenMode.ParentalPin;
                    overlayCoord.transition(parentalPin, settings);
                    // The PIN panel is built once and cached on the coordinator with its header
                    // and footer; later calls reuse it and only reconfigure it below.
                    if (overlayCoord.settingsPanel == null) {
                        final MainActivity b = overlayCoord.activity;
                        final ViewGroup c = overlayCoord.container;
                        final PinPanel settingsPanel = new PinPanel(b, c);
                        settingsPanel.setHeader(overlayCoord.header);
                        settingsPanel.setFooter(overlayCoord.footer);
                        overlayCoord.settingsPanel = settingsPanel;
                    }
                    final PinPanel panel = overlayCoord.settingsPanel;
                    if (panel != null) {
                        // Puts the panel in ChangeOld mode and wires confirm and cancel to the
                        // coordinator; each run replaces the handlers left on the cached panel.
                        panel.mode = VerifyMode.ChangeOld;
                    }
                    if (panel != null) {
                        panel.onConfirm = new PopupAction(overlayCoord, 7);
                    }
                    if (panel != null) {
                        panel.onCancel = new OverlayCallback(overlayCoord, 2);
                    }
                    if (panel != null) {
                        panel.show();
                    }
                    // ParentalPin is pushed after the panel is shown, making it the top entry of
                    // the coordinator's back stack.
                    overlayCoord.backStack.push(parentalPin);
                    return unit;
                }
                case 4: {
                    // Logout sequence: hides the settings rows if a settings controller exists,
                    // resets the panels, stops playback and resets shell state before the account
                    // logout runs in the activity's lifecycle scope. The controller provider,
                    // panel coordinator and playback shell coordinator must all be set; the first
                    // one missing throws and skips every later step, though earlier steps have
                    // already run.
                    final MainActivity mainActivity = (MainActivity) o2;
                    final ControllerProvider controllerProvider = mainActivity.controllerProvider;
                    if (controllerProvider != null) {
                        final SettingsPanelController settingsController = (SettingsPanelController) controllerProvider.settingsController;
                        if (settingsController != null) {
                            settingsController.animateHideRows();
                        }
                        final PanelCoordinator panelCoord2 = mainActivity.panelCoord;
                        if (panelCoord2 != null) {
                            panelCoord2.reset();
                            final PlaybackShellCoordinator playbackShellCoordinator = mainActivity.playbackShellCoordinator;
                            if (playbackShellCoordinator != null) {
                                playbackShellCoordinator.stop();
                                mainActivity.getShellState().reset();
                                // The session ends at the backend too, then the login opens (ShellEvents.logout).
                                mainActivity.accountEvents.logout(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity));
                                return unit;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("playbackShellCoordinator");
                            throw null;
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                            throw null;
                        }
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                }
                case 3: {
                    // Delegates to the activity's static helper that starts the recording storage
                    // picker.
                    MainActivity.launchRecordingStoragePicker((MainActivity) o2);
                    return unit;
                }
                case 2: {
                    final NavigationController navigationController = (NavigationController) o2;
                    navigationController.getClass();
                    // Help here and Categories for label 1 are both opened through the same
                    // NavigationController.
                    navigationController.navigateTo(ScreenMode.Help);
                    return unit;
                }
                case 1: {
                    ((NavigationController) o2).navigateTo(ScreenMode.Categories);
                    return unit;
                }
                case 0: {
                    // Stores the recording list's current channel selection under its key, then
                    // clears the on-screen selection. When no cached channel list is present
                    // nothing happens at all.
                    final RecordingListController recordingListController = (RecordingListController) o2;
                    final CachedChannelList cachedChannelList = recordingListController.cachedChannelList;
                    if (cachedChannelList != null) {
                        final RecordingStore recordingStore = recordingListController.playerViewModel.getRecordingStore();
                        final String key = cachedChannelList.key;
                        final ArrayList value = cachedChannelList.items;
                        final int capacity = CollectionUtils.capacityOf(value);
                        final ArrayList list2 = new ArrayList(capacity);
                        final Iterator iterator = value.iterator();
                        while (iterator.hasNext()) {
                            // Reduces the cached items to their ids in a list sized up front from
                            // the source list.
                            list2.add(Long.valueOf(((RecordingItem) iterator.next()).id));
                        }
                        recordingStore.getClass();
                        key.getClass();
                        // The key is trimmed; a blank key skips storing entirely, but the list
                        // selection is still reset below.
                        final String trim = StringUtils.trim(key).toString();
                        if (!StringUtils.isBlank(trim)) {
                            final ArrayList list3 = new ArrayList();
                            final Iterator iterator2 = list2.iterator();
                            while (iterator2.hasNext()) {
                                final Object o = iterator2.next();
                                // Only positive ids are kept. Example: key " news " with ids 5, 0
                                // and 12 stores [5, 12] under "news"; if every id were 0 or
                                // negative the list would be empty and the "news" entry would be
                                // removed instead.
                                if (((Number) o).longValue() > 0L) {
                                    list3.add(o);
                                }
                            }
                            final List toList = ListUtils.toList(list3);
                            final StateStore selections = recordingStore.selections;
                            final Map value2 = (Map) selections.getValue();
                            value2.getClass();
                            // The selections map is copied and the copy becomes the new state, so
                            // the previous state value itself is left unmodified.
                            final Map map = new LinkedHashMap(value2);
                            List list4;
                            if (toList.isEmpty()) {
                                list4 = (List) map.remove(trim);
                            }
                            else {
                                list4 = (List) map.put(trim, toList);
                            }
                            selections.updateState(null, map);
                            // After the in-memory update, a ChannelSelector job is launched on the
                            // store's own scope with the trimmed key and the filtered ids.
                            CoroutineScopes.launch(recordingStore.scope, null, null, new ChannelSelector(recordingStore, trim, toList, null, 18), 3);
                        }
                        // Runs whether or not the key was blank.
                        recordingListController.resetSelection(true);
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including the uninitialized-property exceptions raised above, leaves
            // invoke as the same throwable object rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from close()) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throw passes any throwable through; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
