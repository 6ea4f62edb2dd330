package unnamed;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The guide panel's side of the navigation as the panel projection (PanelStateCollector) drives
 * it: entering, staying in and leaving the guide screens. It works through the guide's list
 * controller (MainActivity.epgFlowCoordinator, a RecordingListController): the programme shown,
 * the tabs worked out for it, the list loads. panel is the guide panel (the controller's once it
 * has one); a panel the projection builds itself is attached to the controller on first use.
 */
public final class GuideFlow {
    public final RecordingListController controller;
    public EpgPanel panel;
    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 model;
    public final Dimens dimensions;
    public final ChannelPlayer player;
    public final CoroutineScope scope;
    public String primaryStyle = "flat";
    public String secondaryStyle = "semi";
    public String accentStyle = "fade";
    public final NavigationController navigator;
    public Object itemListener;
    public Object focusListener;
    /** The archived programme playing from the guide (its channel's guide id), null when none. */
    public ArchiveEventState archiveState;
    /** What to do once the next list shows (PendingAction.PANEL_OPEN on entering the guide). */
    public PendingAction pendingAction;
    /** The list load started on entering the guide; cancelled by the next pass or on leaving. */
    public Job loadJob;
    /** Whether the panel waits for a list load to end. */
    public boolean waitingForLoad;

    public GuideFlow(RecordingListController controller, MainActivity activity, ViewGroup container,
            PlayerViewModel2 model, Dimens dimensions, ChannelPlayer player, CoroutineScope scope,
            NavigationController navigator) {
        this.controller = controller;
        this.panel = controller.overlay;
        this.activity = activity;
        this.container = container;
        this.model = model;
        this.dimensions = dimensions;
        this.player = player;
        this.scope = scope;
        this.navigator = navigator;
    }

    /** The panel the controller fills: a panel built by the projection is attached first. */
    EpgPanel attachedPanel() {
        EpgPanel current = panel;
        if (current != null && controller.overlay != current) {
            controller.attachPanel(current);
        }
        return current;
    }

    /** The channel whose guide shows: the navigation's target, else the channel playing. */
    public ProgramInfo2 currentProgram() {
        return controller.getActiveProgram();
    }

    /** Marks the archive of the current channel as playing (true) or not (false). */
    public void setArchivePlaying(boolean playing) {
        ProgramInfo2 current = playing ? currentProgram() : null;
        archiveState = current != null ? new ArchiveEventState(current.getGuideId()) : null;
    }

    /** What program's tabs are worked out from, with dayIndex as the tab asked for. */
    public ItemState buildItemState(ProgramInfo2 program, int dayIndex) {
        return new ItemState(controller.createItemState((ChannelItem) program, dayIndex));
    }

    /** The tabs of program's guide with the stored tab selected. */
    public EpgViewState buildViewState(ProgramInfo2 program) {
        return controller.resolveState((ChannelItem) program);
    }

    /** Makes state the controller's selection; playlistChanged writes its tab back. */
    public void applyViewState(EpgViewState state, boolean playlistChanged) {
        attachedPanel();
        controller.applyState(state, playlistChanged);
    }

    /** Whether the guide's list has the focus (the guide list screen is shown). */
    public boolean isFocused() {
        return controller.isListMode();
    }

    /** Moves the focused recording by delta rows in the panel's list. */
    public void moveRecordingPreviewBy(int delta) {
        EpgPanel current = attachedPanel();
        if (current != null) {
            current.focusRow(current.currentRowIndex() + delta);
        }
    }

    /** Ends a reorder of recordings: the list is shown anew. */
    public void confirmRecordingReorder() {
        CoroutineUtils.launch(scope, null, null, new PanelLoadTask(this, panel, null, 0), 3);
    }
}
