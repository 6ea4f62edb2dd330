/*
 * Turns key and menu actions into screen and selection changes for the player. The constructor
 * combines the controller's timeshift, selection, programme, EPG scheduler and screen flows with
 * three local sinks (isLocked, menuState, isEnabled) into uiState. uiState is a NavState held in
 * scope and starts from a default value. Methods read the latest NavState to decide what to do,
 * then write to the controller's sinks or to menuState, and those writes reach uiState again
 * through the combined flow. Every screen change except refresh goes through setScreen.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Objects;

public final class ChannelNavigator {
    public final PlayerViewModel2 controller;
    public final ResultSink isLocked;
    public final ResultSink menuState;
    public final ResultSink isEnabled;
    public final DerivedState uiState;
    /** uiState (the NavState), as the key handling reads it. */
    public final StateValue current;
    /** menuState (the NavTarget the next screen opens for), as the key handling sets it. */
    public final StateValue pendingRequest;

    public ChannelNavigator(PlayerViewModel2 controller, CoroutineScope scope) {
        // getClass() here only serves to throw if controller is null.
        controller.getClass();
        this.controller = controller;
        this.isLocked = SinkFactory.of(Boolean.FALSE);
        this.menuState = SinkFactory.of(new NavTarget());
        this.isEnabled = SinkFactory.of(Boolean.TRUE);
        // A ChannelViewModel2 is built over controller.playbackState here and again in each
        // selectChannelOffset call. The flows taken from this one feed the selection part of
        // uiState.
        ChannelViewModel2 channelViewModel2 = new ChannelViewModel2(controller.playbackState);
        DerivedState hasSelectionFlow = channelViewModel2.hasSelectionFlow;
        DerivedState selectedFlagFlow = channelViewModel2.selectedFlagFlow;
        ReducerA reducerA = new ReducerA(3, null);
        ChannelFlow selectionFlow = CoroutineUtils.createFlow(new PairCombineFlow(hasSelectionFlow, selectedFlagFlow, reducerA));
        DerivedState timeshiftFlow = controller.timeshiftFlow;
        DerivedState timeshiftProgressFlow = controller.timeshiftProgressFlow;
        ReducerB mapper = new ReducerB(3, null, 1);
        PairCombineFlow timeshiftCombined = new PairCombineFlow(timeshiftFlow, timeshiftProgressFlow, mapper);
        DerivedState selectedFlow = channelViewModel2.selectedIndexFlow;
        DerivedState selectedGroupIndexFlow = channelViewModel2.selectedGroupIndexFlow;
        DerivedState epgFlow = controller.nextProgramFlow;
        ChannelSelector channelSelector = new ChannelSelector(null);
        ChannelFlow[] channelFlows = {timeshiftCombined, selectedFlow, selectedGroupIndexFlow, epgFlow, selectionFlow};
        CombinedFlow channelFlow = new CombinedFlow(channelFlows, channelSelector);
        DerivedState epgSchedulerFlow = controller.epgScheduler.flow;
        NavCombiner uiCombiner = new NavCombiner(null);
        // The screen shown (controller.screenState) is combined too: NavState.screen is read from it.
        ChannelFlow[] elements = {channelFlow, epgSchedulerFlow, this.isLocked, this.menuState, this.isEnabled, controller.screenState};
        // stateIn needs an initial value, so uiState reads as this default NavState until the
        // combined flow first emits.
        this.uiState = CoroutineUtils.stateIn(new CombinedFlow(elements, uiCombiner), scope, new NavState(null, null, 0, 0, 0, false, null, null, null, false, 8191));
        this.current = StateValue.map(this.uiState.state, state -> state);
        this.pendingRequest = new StateValue(this.menuState);
    }

    public final void showVideo() {
        setScreen(ScreenMode.Video);
    }

    /**
     * Steps the selected index in channelLoader's items by one, wrapping at both ends. With 4
     * items, index 0 and direction -1 gives 3; index 3 and direction +1 gives 0; direction 0 keeps
     * the index. count only gates the call, and the step is always one. groupBefore comes from
     * uiState before the move, so the comparison is against the last emitted state.
     */
    public final void selectChannelOffset(int direction, int count, GroupChangeListener onGroupChanged) {
        if (count > 0) {
            DerivedState derivedState = this.uiState;
            NavState navState = (NavState) derivedState.state.getValue();
            int groupBefore = navState.groupId;
            ChannelViewModel2 channelViewModel2 = new ChannelViewModel2(this.controller.playbackState);
            ResultSink resultSink = channelViewModel2.selectedGroupIndexState;
            DownloadTask downloadTask = channelViewModel2.channelLoader;
            // With an empty item list no index is changed and storage stays null, so the callback
            // cannot fire.
            int size = ((List) ((DerivedState) downloadTask.items).state.getValue()).size();
            Storage storage = null;
            if (size > 0) {
                int intValue = ((Number) resultSink.getValue()).intValue();
                int newIndex;
                if (direction < 0) {
                    newIndex = intValue > 0 ? intValue - 1 : size - 1;
                } else if (direction > 0) {
                    newIndex = intValue < size - 1 ? intValue + 1 : 0;
                } else {
                    newIndex = intValue;
                }
                if (newIndex != intValue) {
                    resultSink.setValue(null, Integer.valueOf(newIndex));
                }
                List list = (List) ((DerivedState) downloadTask.items).state.getValue();
                storage = (Storage) ListUtils.getOrNull(((Number) resultSink.getValue()).intValue(), list);
            }
            int groupAfter = ((Number) resultSink.getValue()).intValue();
            // The callback fires only when an item exists at the new index and the selected group
            // index differs from uiState's groupId before the move.
            if (storage == null || groupAfter == groupBefore) {
                return;
            }
            onGroupChanged.onGroupChanged(groupAfter);
        }
    }

    public final void moveGroup(int direction, int count) {
        if (count > 0) {
            // target is computed only to check whether a move would happen; moveSelection receives
            // just the direction. With count 1, target always equals current, so nothing moves.
            // With count 3 and current 2, direction +1 wraps target to 0 and the move goes ahead.
            int current = ((NavState) this.uiState.state.getValue()).selectedChannelIndex;
            int target = current;
            if (direction < 0) {
                target = current > 0 ? current - 1 : count - 1;
            } else if (direction > 0) {
                target = current < count + (-1) ? current + 1 : 0;
            }
            if (target != current) {
                this.controller.playbackState.moveSelection(direction);
            }
        }
    }

    public final void scrollChannelIndex(int delta, int count) {
        if (count > 0) {
            // This clamps rather than wraps. Example: scrollIndex 3, delta 5 and count 6 give 8,
            // clamped to 5. The sink is written only when the value changes.
            int current = ((NavState) this.uiState.state.getValue()).scrollIndex;
            int clamp = Checks.clamp(delta + current, 0, count - 1);
            if (clamp != current) {
                ResultSink resultSink = this.controller.syncManager.pendingIndex;
                Integer valueOf = Integer.valueOf(clamp);
                resultSink.getClass();
                resultSink.setValue(null, valueOf);
            }
        }
    }

    public final void setScreen(ScreenMode newMode) {
        newMode.getClass();
        // Leaving an overlay for a non-overlay screen resets menuState to an empty NavTarget, so a
        // target set for the overlay does not carry over. navigateTo(screen, target) sets
        // menuState before calling this, so its target is cleared here when it moves from an
        // overlay to a non-overlay screen.
        if (PanelTypeRules.isOverlay(((NavState) this.uiState.state.getValue()).screen) && !PanelTypeRules.isOverlay(newMode)) {
            NavTarget navTarget = new NavTarget();
            ResultSink resultSink = this.menuState;
            resultSink.getClass();
            resultSink.setValue(null, navTarget);
        }
        PlayerViewModel2 playerViewModel2 = this.controller;
        playerViewModel2.getClass();
        ResultSink resultSink2 = playerViewModel2.screenState;
        ScreenMode screenMode = (ScreenMode) resultSink2.getValue();
        Objects.toString(screenMode);
        newMode.toString();
        // previousScreenState receives the screen being left before the new one is set.
        playerViewModel2.previousScreenState.record(screenMode);
        resultSink2.setValue(null, newMode);
        // The playback UI is set visible for Video and Osd and hidden for every other screen.
        playerViewModel2.playbackUiState.setVisible(newMode == ScreenMode.Video || newMode == ScreenMode.Osd);
        if (PanelTypeRules.requiresRefresh(newMode)) {
            playerViewModel2.refreshGroupChannels();
        }
    }

    /** Opens screen (setScreen), as NavigationController's callers name it. */
    public final void navigateTo(ScreenMode screen) {
        setScreen(screen);
    }

    /** Opens screen for target (the channel whose programmes it shows). */
    public final void navigateTo(ScreenMode screen, NavTarget target) {
        this.menuState.setValue(null, target);
        setScreen(screen);
    }

    /** Opens screen (setScreen), as the key handling names it. */
    public final void open(ScreenMode screen) {
        setScreen(screen);
    }

    /** Back to the video with no target: the navigation's start state. */
    public final void reset() {
        this.menuState.setValue(null, new NavTarget());
        setScreen(ScreenMode.Video);
    }

    /**
     * After a category was chosen on the categories screen: the channel list shows again with
     * that category (the screen becomes Channels without going back to the playing channel's group).
     */
    public final void refresh() {
        PlayerViewModel2 playerViewModel2 = this.controller;
        ResultSink resultSink = playerViewModel2.screenState;
        ScreenMode screenMode = (ScreenMode) resultSink.getValue();
        // Unlike setScreen, this leaves menuState untouched and does not call
        // refreshGroupChannels. When the screen is already Channels it does nothing at all, not
        // even recording a previous screen.
        if (screenMode != ScreenMode.Channels) {
            playerViewModel2.previousScreenState.record(screenMode);
            resultSink.setValue(null, ScreenMode.Channels);
            playerViewModel2.playbackUiState.setVisible(false);
        }
    }

    public final void showChannels() {
        setScreen(ScreenMode.Channels);
    }

    public final void toggleOsdVideo() {
        DerivedState derivedState = this.uiState;
        // Video with osdVisible switches to Osd, and Osd without osdVisible switches back to
        // Video. Every other combination, such as Channels, leaves the screen unchanged.
        if (((NavState) derivedState.state.getValue()).osdVisible && ((NavState) derivedState.state.getValue()).screen == ScreenMode.Video) {
            setScreen(ScreenMode.Osd);
        } else {
            if (((NavState) derivedState.state.getValue()).osdVisible || ((NavState) derivedState.state.getValue()).screen != ScreenMode.Osd) {
                return;
            }
            setScreen(ScreenMode.Video);
        }
    }
}
