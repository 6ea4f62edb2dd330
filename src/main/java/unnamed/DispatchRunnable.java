/*
 * A single Runnable carries an action code, a receiver and an argument, and run() switches on the
 * code to perform one of many unrelated posted tasks, casting receiver and argument to the types
 * that case expects. A case may post another DispatchRunnable: case 6 posts an action 7 instance
 * to the controller's handler. Case 2 runs a nested DispatchRunnable while holding a lock. Any
 * code not matched by cases 0 to 28 reaches the default case, which registers a connectivity
 * broadcast receiver. An object of the wrong type for its code fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.TransactionExecutor;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;
import com.example.teamplayer.data.local.AppDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object receiver;
    public final Object argument;

    /**
     * The constructor takes the receiver first and the action second, which is not the order the
     * fields are declared in.
     */
    public DispatchRunnable(Object receiver, int action, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int action = this.action;
        // These locals are shared across cases: case 16 uses parentView, cases 8 and 18 use index,
        // and case 18 uses positionChanged. They start as null, -1 and true.
        View parentView = null;
        int index = -1;
        boolean positionChanged = true;
        switch (action) {
            case 0:
                {
                    TransactionExecutor queue = (TransactionExecutor) this.receiver;
                    Runnable task = (Runnable) this.argument;
                    // The queue's next task is scheduled in finally, so the executor moves on even
                    // when this task throws.
                    try {
                        task.run();
                    } finally {
                        queue.scheduleNext();
                    }
                    return;
                }
            case 1:
                {
                    Context context = (Context) this.receiver;
                    AppDatabase database = (AppDatabase) this.argument;
                    try {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("teamplayer_db_maintenance", 0);
                        // Maintenance runs once per version. When the stored maintenance_version
                        // is below 24, both database steps run and then 24 is written, so later
                        // runs skip them.
                        if (sharedPreferences.getInt("maintenance_version", 0) < 24) {
                            SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                            ProxyBrand.Companion companion = ProxyBrand.Companion;
                            ProxyBrand.ensureEpgSearchIndex(db);
                            ProxyBrand.enableIncrementalVacuum(db);
                            // The version is written only after both steps return. If either
                            // throws, the stored value stays below 24 and the steps run again on a
                            // later call.
                            sharedPreferences.edit().putInt("maintenance_version", 24).apply();
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // the message is built but not written anywhere
                        new StringBuilder("background maintenance failed: ").append(message);
                    } finally {
                        // Clearing maintenanceRunning in finally resets the flag on success and on
                        // failure alike.
                        AppDatabase.maintenanceRunning.set(false);
                    }
                    return;
                }
            case 2:
                {
                    GuardedTask guarded = (GuardedTask) this.receiver;
                    DispatchRunnable next = (DispatchRunnable) this.argument;
                    // The tracker is made ready before the lock is taken. prepare and the nested
                    // task then both run while state.lock is held, so they do not interleave with
                    // other code synchronized on that lock.
                    guarded.tracker.ensureReady();
                    GuardedTask.State state = guarded.state;
                    synchronized (state.lock) {
                        state.prepare();
                        next.run();
                        return;
                    }
                }
            case 3:
                {
                    Context context = (Context) this.receiver;
                    AudioReadyCallback callback = (AudioReadyCallback) this.argument;
                    // The audio system service is stored in the static holder before the callback
                    // fires, so onReady runs with it already set.
                    AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                    callback.onReady();
                    return;
                }
            case 4:
                // A background diff's result (DiffComputation posts it with action 4) goes to its owner.
                if (this.receiver instanceof DiffComputation) {
                    DiffComputation computation = (DiffComputation) this.receiver;
                    computation.owner.onDiffComputed(computation, (DiffResult) this.argument);
                    return;
                }
                {
                    // Any other receiver is treated as a ViewHolderOwner, and the argument becomes
                    // its adapter's item selection.
                    ViewHolderOwner owner = (ViewHolderOwner) this.receiver;
                    ItemSelection selection = (ItemSelection) this.argument;
                    ItemAdapter itemAdapter = owner.itemAdapter;
                    String tag = Constants.TAG;
                    itemAdapter.setItemSelection(selection);
                    return;
                }
            case 5:
                {
                    ViewHolderOwner owner = (ViewHolderOwner) this.receiver;
                    String sortName = (String) this.argument;
                    ItemAdapter itemAdapter = owner.itemAdapter;
                    String tag = Constants.TAG;
                    itemAdapter.setSortName(sortName);
                    return;
                }
            case 6:
                {
                    RouterController controller = (RouterController) this.receiver;
                    // getRoutedDevice can return null. Only a non-null device is forwarded, as
                    // action 7 posted on the controller's handler.
                    AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                    if (routedDevice != null) {
                        ((Handler) controller.handler).post(new DispatchRunnable(controller, 7, routedDevice));
                    }
                    return;
                }
            case 7:
                {
                    RouterController controller = (RouterController) this.receiver;
                    AudioDeviceInfo device = (AudioDeviceInfo) this.argument;
                    // Nothing happens while the controller has no listener. Capabilities are
                    // recomputed only when the routed device differs from the stored one, so a
                    // repeated report of the same device does nothing. The new device is stored
                    // first, so the next comparison uses it.
                    if ((RouteListener) controller.listener != null) {
                        CapabilitiesReceiver capabilitiesReceiver = ((AudioOutput) ((ValueBox) controller.target).value).capabilitiesReceiver;
                        if (capabilitiesReceiver != null && !device.equals(capabilitiesReceiver.routedDevice)) {
                            capabilitiesReceiver.routedDevice = device;
                            capabilitiesReceiver.onCapabilitiesChanged(AudioCapabilities.getCapabilities(capabilitiesReceiver.context, capabilitiesReceiver.attributes, device));
                        }
                    }
                    return;
                }
            case 8:
                {
                    MultiViewAdapter adapter = (MultiViewAdapter) this.receiver;
                    RecyclerView recyclerView = (RecyclerView) this.argument;
                    List items = adapter.getCurrentList();
                    int position = 0;
                    // Finds the first header or item entry whose focused flag is set; other entry
                    // types never match. index stays -1 when none is focused.
                    for (ListEntry entry : (List<ListEntry>) items) {
                        if (entry instanceof HeaderEntry ? ((HeaderEntry) entry).focused : entry instanceof ItemEntry ? ((ItemEntry) entry).model.focused : false) {
                            index = position;
                            break;
                        }
                        position++;
                    }
                    // The old row and the new row both get a "focus" payload change. Nothing is
                    // notified when the focused position did not move.
                    if (index >= 0) {
                        int previous = adapter.focusedPosition;
                        adapter.focusedPosition = index;
                        if (previous != index) {
                            adapter.notifyItemChanged(previous, "focus");
                            adapter.notifyItemChanged(adapter.focusedPosition, "focus");
                        }
                    }
                    // This scroll runs even when no focused entry was found, and then targets the
                    // existing focusedPosition.
                    recyclerView.scrollToPosition(adapter.focusedPosition);
                    return;
                }
            case 9:
                {
                    BackgroundStateHolder holder = (BackgroundStateHolder) this.receiver;
                    // The function maps the old state to the new one, and the result is stored
                    // before anyone is notified. The notifier is posted only while the callback
                    // handler's looper thread is alive; otherwise the new state is kept but not
                    // announced.
                    Object state = holder.state = ((com.google.common.base.Function) this.argument).apply(holder.state);
                    NotifyRunnable notifier = new NotifyRunnable(holder, state, 1);
                    LooperHandler looperHandler = (LooperHandler) holder.callbackHandler;
                    if (looperHandler.handler.getLooper().getThread().isAlive()) {
                        looperHandler.post(notifier);
                    }
                    return;
                }
            case 10:
                {
                    Integer requested = (Integer) this.receiver;
                    MultiViewAdapter adapter = (MultiViewAdapter) this.argument;
                    // A null request re-clamps the current position. The bounds passed are 0 and
                    // size - 1, with the upper bound floored at 0: with 5 items they are 0 and 4,
                    // and with none both are 0.
                    int target = requested != null ? requested.intValue() : adapter.focusedPosition;
                    int previous = adapter.focusedPosition;
                    int last = adapter.getCurrentList().size() - 1;
                    if (previous != (adapter.focusedPosition = MathUtils.coerceIn(target, 0, last < 0 ? 0 : last))) {
                        adapter.notifyItemChanged(previous);
                        adapter.notifyItemChanged(adapter.focusedPosition);
                    }
                    return;
                }
            case 11:
                {
                    InfoPanelController controller = (InfoPanelController) this.receiver;
                    InfoPanelBinding binding = (InfoPanelBinding) this.argument;
                    // pendingTask is cleared first, marking this scheduled run as done, even when
                    // the panel is not shown afterwards.
                    controller.pendingTask = null;
                    // The slide-in and the info refresh happen only when the setting supplier
                    // returns true and the controller reports it is showing. The page shown is the
                    // current value of the view model's info page state.
                    if ((Boolean) ((Supplier) controller.enabledSetting).get() && controller.isShowing()) {
                        DecelerateInterpolator interpolator = ViewAnimations.DECELERATE_INTERPOLATOR;
                        ScrollView scrollView = binding.scrollView;
                        ViewAnimations.slideIn(scrollView, (String) controller.animationStyle, TransitionState.END, 0.0F,
                                (float) ((MainActivity) controller.activity).getResources()
                                .getDimensionPixelSize(R.dimen.panel_info_width), null, 72);
                        controller.showInfo(((Number) ((PlayerViewModel2) controller.viewModel).panels.infoPageFlow.state.getValue()).intValue(), null);
                    }
                    return;
                }
            case 12:
                {
                    ViewFocusHelper helper = (ViewFocusHelper) this.receiver;
                    View view = (View) this.argument;
                    // scheduled is reset before update, so a new run can be scheduled from inside
                    // update or after it.
                    helper.scheduled = false;
                    helper.update(view, true);
                    return;
                }
            case 13:
                {
                    RequestQueue queue = (RequestQueue) this.receiver;
                    Object item = this.argument;
                    int flags = RequestConfig.flags;
                    // The item is wrapped together with its queue in a RequestTask and handed to
                    // the queue's dispatcher.
                    queue.dispatcher.enqueue(new RequestTask(item, queue));
                    return;
                }
            case 14:
                {
                    MediaSource source = (MediaSource) this.receiver;
                    Uri uri = (Uri) this.argument;
                    // The pending flag is cleared before reset, so a refresh can be marked pending
                    // again while or after the reset runs.
                    source.refreshPending = false;
                    source.reset(uri);
                    return;
                }
            case 15:
                {
                    // The event is dispatched to the host's listener set.
                    PlayerController controller = (PlayerController) this.receiver;
                    PlaybackEvent event = (PlaybackEvent) this.argument;
                    ((EventHost) controller.host).listeners.dispatch(event);
                    return;
                }
            case 16:
                {
                    // scrolls the scroll view so that the child becomes fully visible
                    View child = (View) this.receiver;
                    ScrollView scrollView = (ScrollView) this.argument;
                    int top = child.getTop();
                    ViewParent parent = child.getParent();
                    if (parent instanceof View) {
                        parentView = (View) parent;
                    }
                    if (parentView != null) {
                        // The child's bounds in scroll coordinates are the parent's top plus the
                        // child's top. For example, parent top 100, child top 50 and height 40
                        // give start 150 and end 190; with scrollY 0 and height 160, the view
                        // scrolls to 30.
                        int start = parentView.getTop() + top;
                        int end = child.getHeight() + start;
                        int scrollY = scrollView.getScrollY();
                        int height = scrollView.getHeight();
                        // A child above the viewport is aligned to the top edge, a child below it
                        // is aligned to the bottom edge, and a child already inside causes no
                        // scroll.
                        if (start < scrollY) {
                            scrollView.smoothScrollTo(0, start);
                        } else if (end > scrollY + height) {
                            scrollView.smoothScrollTo(0, end - height);
                        }
                    }
                    return;
                }
            case 17:
                {
                    PanelView panel = (PanelView) this.receiver;
                    ChannelListController controller = (ChannelListController) this.argument;
                    // A channel is selected only while the panel root is visible (0 is
                    // View.VISIBLE). It is looked up in the controller's list at the view model's
                    // selected channel index.
                    if (panel.root.getVisibility() == 0) {
                        List list = controller.channels;
                        controller.selectChannel((Channel) ListUtils.getOrNull(((Number) controller.viewModel.selectedChannelFlow.state.getValue()).intValue(), list));
                    }
                    return;
                }
            case 18:
                {
                    PlayerCore player = (PlayerCore) this.receiver;
                    PlaybackUpdate update = (PlaybackUpdate) this.argument;
                    // Each update subtracts its acks from pendingAcks, and a discontinuity it
                    // reports is kept on the player across updates. For example, 3 pending acks
                    // and an update carrying 2 leave 1, so this update only records its
                    // discontinuity.
                    int pending = player.pendingAcks -= update.acks;
                    if (update.hasDiscontinuity) {
                        player.discontinuityReason = update.discontinuityReason;
                        player.hasPendingDiscontinuity = true;
                    }
                    // applied only once every pending operation has been acknowledged
                    if (pending == 0) {
                        Timeline timeline = ((PlaybackInfo) update.snapshot).timeline;
                        // When the timeline goes from non-empty to empty, the masking window index
                        // and position are reset to -1 and 0.
                        if (!player.snapshot.timeline.isEmpty() && timeline.isEmpty()) {
                            player.maskingWindowIndex = -1;
                            player.maskingPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            // A non-empty timeline is a CompositeTimeline whose children match
                            // sourceEntries one-to-one. checkState guards that the counts agree,
                            // and each entry then receives the child at its position.
                            List timelines = Arrays.asList(((CompositeTimeline) timeline).children);
                            MathUtils.checkState(timelines.size() == player.sourceEntries.size());
                            for (int j = 0; j < timelines.size(); j++) {
                                ((SourceEntry) player.sourceEntries.get(j)).timeline = (Timeline) timelines.get(j);
                            }
                        }
                        boolean hadDiscontinuity = player.hasPendingDiscontinuity;
                        long discontinuityPositionUs = -9223372036854775807L;
                        if (hadDiscontinuity) {
                            // No position change is reported when both timelines are empty, or
                            // when the period is unchanged and the new discontinuity start equals
                            // the current position.
                            int bothEmpty = ((PlaybackInfo) update.snapshot).timeline.isEmpty() && player.snapshot.timeline.isEmpty() ? 1 : 0;
                            boolean samePeriod = ((PlaybackInfo) update.snapshot).periodKey.equals(player.snapshot.periodKey);
                            int samePosition = ((PlaybackInfo) update.snapshot).discontinuityStartUs == player.snapshot.positionUs ? 1 : 0;
                            if (bothEmpty != 0 || samePeriod && samePosition != 0) {
                                positionChanged = false;
                            }
                            if (positionChanged) {
                                // The window index is read from the player before the new snapshot
                                // is applied.
                                index = player.currentWindowIndex();
                                if (!timeline.isEmpty() && !((PlaybackInfo) update.snapshot).periodKey.isAd()) {
                                    PlaybackInfo snapshot = (PlaybackInfo) update.snapshot;
                                    androidx.media3.exoplayer.source.MediaSource.MediaPeriodId periodKey = snapshot.periodKey;
                                    long startUs = snapshot.discontinuityStartUs;
                                    Object periodUid = periodKey.periodUid;
                                    Timeline.Period period = player.periodScratch;
                                    timeline.getPeriodByUid(periodUid, period);
                                    // For a non-ad period, the period-relative start becomes a
                                    // window position by adding positionInWindowUs. Example: start
                                    // 2000000 plus offset 500000 gives 2500000. Ad periods and
                                    // empty timelines use the raw start.
                                    discontinuityPositionUs = startUs + period.positionInWindowUs;
                                } else {
                                    discontinuityPositionUs = ((PlaybackInfo) update.snapshot).discontinuityStartUs;
                                }
                            }
                        } else {
                            // Without a pending discontinuity, the call passes index -1, the unset
                            // position constant and no position change.
                            index = -1;
                            discontinuityPositionUs = -9223372036854775807L;
                            positionChanged = false;
                        }
                        // The pending flag is cleared before applying, so the next batch of
                        // updates starts fresh. The reason recorded during this batch is passed
                        // along.
                        player.hasPendingDiscontinuity = false;
                        player.applySnapshot((PlaybackInfo) update.snapshot, 1, positionChanged, player.discontinuityReason, discontinuityPositionUs, index);
                    }
                    return;
                }
            case 19:
                ((EventSink) this.receiver).handleEvent((EventPayload) this.argument);
                return;
            case 20:
                {
                    PlaylistLoader loader = (PlaylistLoader) this.receiver;
                    PlaylistEntry entry = (PlaylistEntry) this.argument;
                    // The tracker's map is looked up by the entry's uri, and cancel(true) is
                    // called on the media source found there.
                    ValueBox box = loader.holder;
                    Uri uri = entry.uri;
                    ((MediaSource) ((HashMap) ((PlaylistTracker) box.value).state.mediaSources).get(uri)).cancel(true);
                    return;
                }
            case 21:
                {
                    SourceReader reader = (SourceReader) this.receiver;
                    ReadSource source = (ReadSource) this.argument;
                    // The source is read with the reader's options and a third argument of 0, and
                    // the result replaces the value in cache.
                    reader.cache.set(reader.readSource(source, reader.options, 0));
                    return;
                }
            case 22:
                // Cases 22 to 26 pass each media metrics event type to the matching static
                // MetricsReporter method.
                MetricsReporter.reportTrackChange((MetricsReporter) this.receiver, (TrackChangeEvent) this.argument);
                return;
            case 23:
                MetricsReporter.reportNetwork((MetricsReporter) this.receiver, (NetworkEvent) this.argument);
                return;
            case 24:
                MetricsReporter.reportError((MetricsReporter) this.receiver, (PlaybackErrorEvent) this.argument);
                return;
            case 25:
                MetricsReporter.reportMetrics((MetricsReporter) this.receiver, (PlaybackMetrics) this.argument);
                return;
            case 26:
                MetricsReporter.reportState((MetricsReporter) this.receiver, (PlaybackStateEvent) this.argument);
                return;
            // Generic case: the receiver is a Consumer, and it accepts the argument.
            case 27:
                ((Consumer) this.receiver).accept(this.argument);
                return;
            case 28:
                {
                    EpgLayer presenter = (EpgLayer) this.receiver;
                    RouterController controller = (RouterController) this.argument;
                    // With no channel items, focus goes to the RecyclerView itself. Otherwise the
                    // next-program index is clamped with bounds 0 and count - 1 (0 and 9 for 10
                    // items), and that row's view takes focus. The RecyclerView takes it instead
                    // when the row has no view holder.
                    int count = ((MultiViewAdapter) presenter.channelAdapter).getItemCount();
                    if (count <= 0) {
                        ((RecyclerView) controller.target).requestFocus();
                    } else {
                        int position = MathUtils.coerceIn(((Number) ((PlayerViewModel2) presenter.appState).nextProgramFlow.state.getValue()).intValue(), 0, count - 1);
                        RecyclerView.ViewHolder holder = ((RecyclerView) controller.target).findViewHolderForAdapterPosition(position);
                        View focusTarget;
                        if (holder == null || (focusTarget = holder.itemView) == null) {
                            focusTarget = (RecyclerView) controller.target;
                        }
                        focusTarget.requestFocus();
                    }
                    return;
                }
            default:
                {
                    ReceiverOwner owner = (ReceiverOwner) this.receiver;
                    Context context = (Context) this.argument;
                    // Each run registers another MultiReceiver, built with 2 and the owner, for
                    // connectivity-change broadcasts on the given context.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    context.registerReceiver(new MultiReceiver(2, owner), filter);
                    return;
                }
        }
    }
}
