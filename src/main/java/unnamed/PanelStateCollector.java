/*
 * Applies values received from coroutine flows to the app's Android views; one class holds nine
 * handler bodies, and taskId picks which one runs. Each value follows the same path: invoke calls
 * create, which builds a new collector with the same owner and taskId and stores the value in
 * pendingState, then invoke runs invokeSuspend, which switches on taskId. Body 0 redraws the shell
 * from a NavState: side panels, category list, menu, EPG panel, info overlay, content frame and
 * the login, onboarding, help or PIN overlay. The other bodies handle navigation events, update
 * downloads, focus changes, playback labels, channel-change OSD, login demands, archive resume
 * prompts and login errors. Every body reaches the app through owner.holder.component and touches
 * views directly, so by Android's threading rule it has to run on the thread that created those
 * views.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;
import com.example.teamplayer.data.local.entity.ArchiveBookmarkEntity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Two-argument suspend lambda whose result is always ignored by invoke; the useful work is the
 * side effects on views and controller fields.
 */
public final class PanelStateCollector extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
   /**
    * Value received from the flow, written by create before invokeSuspend reads it. Its type
    * depends on taskId: NavState for 0, NavigationEvent for 1, UpdateState for 2, FocusEvent for
    * 3, PlaybackSettingsEvent for 4, ChannelSelectedEvent for 5, RemoteEvent for 6, ArchiveEvent
    * for 7 and String otherwise.
    */
   public Object pendingState;
   /**
    * Entry point to the object graph. Every body casts owner.holder to SettingsStoreHolder and its
    * component to AppComponent, and each collector made by create shares this same owner.
    */
   public final ParentalControlHub owner;
   /**
    * Selects the handler body in invoke, create and invokeSuspend. create passes 0 to 7 through
    * unchanged and uses 8 for any other value, so every other id ends up in the default
    * login-error body.
    */
   public final int taskId;

   /**
    * The 2 passed to the superclass is the lambda's arity, matching the two parameters of invoke:
    * the received value and the continuation.
    */
   public PanelStateCollector(ParentalControlHub owner, Continuation completion, int taskId) {
      super(2, completion);
      this.taskId = taskId;
      this.owner = owner;
   }

   /**
    * Renders one NavState in a fixed order: side panel, categories, menu, EPG, info overlay,
    * settings-style screens, content frame, modal overlay, then a coordinator reset. Returns Unit
    * on success. It returns null as soon as an inflated layout lacks a required view id, and then
    * skips every later section for this state. The EPG section depends on shell.epgVisible still
    * holding the previous state's value until it is overwritten near the end.
    */
   private final Object applyPanelState(Object result) {
      // These constants are read once here because several branches below compare against them or
      // pass them on.
      VerifyMode verifyMode = VerifyMode.Verify;
      ScreenMode pinScreen = ScreenMode.ParentalPin;
      ScreenMode languageScreen = ScreenMode.Language;
      TransitionState startEdge = TransitionState.START;
      NavKind channelsKind = NavKind.Channels;
      NavState state = (NavState) this.pendingState;
      // Rethrows if the resume value carries a failure, before any view is changed.
      ResultKt.throwOnFailure(result);
      SettingsStoreHolder holder = (SettingsStoreHolder) this.owner.holder;
      // getClass() on a null reference throws NullPointerException, so these calls act as non-null
      // checks on the values they are called on.
      state.getClass();
      ShellRenderer shell = ((AppComponent) holder.component).shell;
      shell.getClass();
      ScreenMode screen = state.screen;
      NavTarget target;
      boolean showsChannelTarget;
      // An EPG screen whose target is a channel with a program still needs the side panel. For
      // example, EPG with kind Channels and program set gives true, while EPG with program null
      // gives false.
      if (PanelTypeRules.isEpgScreen(screen) && (target = state.target).kind == channelsKind && target.program != null) {
         showsChannelTarget = true;
      } else {
         showsChannelTarget = false;
      }

      Set scaleKeys = DisplayUtils.cache;
      // Scale factor applied to the category panel width below, so the side panel opens wider or
      // narrower with the UI scale.
      float scale = DisplayUtils.uiScale(shell.context);
      ScreenMode categoriesScreen = ScreenMode.Categories;
      // Only the Categories screen gives the side panel a width. Another screen that still keeps
      // the panel open, such as EPG with a channel target, opens it with width 0.0.
      float sidePanelWidth = screen == categoriesScreen
            ? shell.dimensions.resources.getDimensionPixelSize(R.dimen.panel_category_width) * scale : 0.0F;
      // The side panel is closed only when the screen has none by rule and no channel target
      // forces it open.
      if (!PanelTypeRules.hasSidePanel(screen) && !showsChannelTarget) {
         shell.closeSidePanel.invoke();
      } else {
         shell.sidePanel.open(sidePanelWidth);
      }

      boolean categoriesOpen = screen == categoriesScreen;
      HomePresenter presenter = shell.presenter;
      // The categories layer is inflated lazily on the first Categories state. Its binding is
      // cached in layer.binding, so every later visit reuses the same views and adapter.
      if (categoriesOpen) {
         PanelLayer layer = (PanelLayer) presenter.content;
         ViewGroup container = layer.container;
         Activity activity = layer.activity;
         if (layer.binding == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.panel_categories, container, false);
            LinearLayout root = (LinearLayout) view;
            RecyclerView list = (RecyclerView) BindingUtils.findChild(view, R.id.rvCategories);
            if (list == null) {
               // A missing required view aborts the whole apply: null is returned and the menu,
               // EPG, overlay and coordinator steps are skipped for this state.
               ErrorLogger.fail("Missing required view with ID: "
                     .concat(view.getResources().getResourceName(R.id.rvCategories)));
               return null;
            }

            PanelBinding newBinding = new PanelBinding(root, list, 0);
            // The category list uses a fixed-size layout, caches 10 off-screen item views and
            // turns item animations off.
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list.setHasFixedSize(true);
            list.setItemViewCacheSize(10);
            list.setItemAnimator(null);
            list.setAdapter(layer.adapter);
            layer.bind(newBinding);
            container.addView(root);
            layer.binding = newBinding;
         }

         PanelBinding binding = layer.binding;
         if (binding != null) {
            View root = binding.root;
            // Visibility 0 is View.VISIBLE. It is captured before slideIn, so the scroll below
            // runs only when the panel was hidden as this state arrived, not on repeated states
            // while it stays open.
            boolean wasVisible = root.getVisibility() == 0;
            DecelerateInterpolator interpolator = ViewAnimations.INTERPOLATOR;
            ViewAnimations.slideIn(root, layer.accentStyle, startEdge, 0.0F,
                  (float) layer.dimensions.resources.getDimensionPixelSize(R.dimen.panel_category_width), null, 104);
            if (!wasVisible) {
               // The selected channel index is read from the selection state. PositionTask is
               // posted to the list's message queue, so it runs after the views added above have
               // been laid out.
               int selected = ((Number) layer.model.channels.selection.state.getValue()).intValue();
               binding.list.post(new PositionTask(selected, 2, layer));
            }
         }
      } else {
         // On any other screen the categories panel slides out, but only if it was ever inflated.
         // With a null binding nothing happens.
         PanelLayer layer = (PanelLayer) presenter.content;
         PanelBinding binding = layer.binding;
         if (binding != null) {
            DecelerateInterpolator interpolator = ViewAnimations.INTERPOLATOR;
            LinearLayout root = binding.root;
            root.getClass();
            ViewAnimations.slideOut(root, layer.accentStyle, startEdge, 0.0F,
                  (float) layer.dimensions.resources.getDimensionPixelSize(R.dimen.panel_category_width), null, 104);
         }
      }

      // The menu is handled the same way as the categories layer: it is inflated once on the first
      // menu screen and reused after that.
      boolean menuOpen = PanelTypeRules.MENU_SCREENS.contains(screen);
      HomePresenter menuHost = shell.presenter;
      if (menuOpen) {
         HomePresenter menu = (HomePresenter) menuHost.menu;
         ViewGroup container = (ViewGroup) menu.container;
         Activity activity = (MainActivity) menu.host;
         if ((TaskRouter) menu.attachment == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.panel_menu, container, false);
            // missingId is updated before each lookup, so the error names the id that was actually
            // missing. Six ids are required, but only the root, list, balance text and login text
            // are kept in the binding.
            int missingId = R.id.llMenuServer;
            if ((LinearLayout) BindingUtils.findChild(view, R.id.llMenuServer) == null) {
               ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               return null;
            }

            LinearLayout root = (LinearLayout) view;
            missingId = R.id.rvMenu;
            RecyclerView list = (RecyclerView) BindingUtils.findChild(view, R.id.rvMenu);
            if (list == null) {
               ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               return null;
            }

            missingId = R.id.tvMenuBalance;
            TextView balanceText = (TextView) BindingUtils.findChild(view, R.id.tvMenuBalance);
            if (balanceText == null) {
               ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               return null;
            }

            missingId = R.id.tvMenuServer;
            if ((TextView) BindingUtils.findChild(view, R.id.tvMenuServer) == null) {
               ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               return null;
            }

            missingId = R.id.tvMenuServerChange;
            if ((TextView) BindingUtils.findChild(view, R.id.tvMenuServerChange) == null) {
               ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               return null;
            }

            missingId = R.id.tvMenuUserLogin;
            TextView loginText = (TextView) BindingUtils.findChild(view, R.id.tvMenuUserLogin);
            if (loginText == null) {
               ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               return null;
            }

            TaskRouter newBinding = new TaskRouter(root, list, balanceText, loginText, 12);
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            // Unlike the category list, the menu list is not fixed-size, so changes to its content
            // can resize it.
            list.setHasFixedSize(false);
            list.setItemAnimator(null);
            list.setAdapter((MultiViewAdapter) menu.content);
            menu.bindViews(newBinding);
            container.addView(root);
            menu.attachment = newBinding;
         }

         TaskRouter binding = (TaskRouter) menu.attachment;
         if (binding != null) {
            menuHost.animateRow(); // the menu slides in again on each open (hide() slid it out)
            SetupManager setup = ((PlayerViewModel2) menu.model).setup;
            // These two coroutines start on every NavState whose screen is a menu screen, not only
            // on the first open, because this block runs whenever a menu binding exists.
            CoroutineUtils.launch(setup.scope, null, null, new ScopedTask(setup, null, 0), 3);
            CoroutineUtils.launch((CoroutineScope) menu.scope, null, null, new MenuBalanceTask(menu, binding, null, 14), 3);
         }
      } else {
         // Any screen outside MENU_SCREENS hides the menu.
         menuHost.hide();
      }

      // Three cases follow, using the previous value of epgVisible: entering EPG (full setup,
      // slide-in and data load), staying on EPG (state refresh only) and leaving EPG (cancel work
      // and slide out). A non-EPG screen while EPG was already hidden does nothing.
      boolean epgScreen = PanelTypeRules.isEpgScreen(screen);
      if (epgScreen && !shell.epgVisible) {
         GuideFlow recordings = shell.recordings;
         NavTarget navTarget = state.target;
         recordings.getClass();
         navTarget.getClass();
         EpgPanel panel = recordings.panel;
         // The EPG panel is built and wired once per GuideFlow. Its callbacks point back at the
         // recordings controller and navigator, so later entries reuse the same wiring.
         if (panel == null) {
            Object defaults = EpgPanel.DEFAULT;
            MainActivity activity = recordings.activity;
            ViewGroup container = recordings.container;
            PlayerViewModel2 model = recordings.model;
            Dimens dimensions = recordings.dimensions;
            ChannelPlayer player = recordings.player;
            CoroutineScope scope = recordings.scope;
            panel = new EpgPanel(activity, container, model, dimensions, player, scope);
            recordings.panel = panel;
            panel.setSecondaryStyle(recordings.secondaryStyle);
            String primaryStyle = recordings.primaryStyle;
            primaryStyle.getClass();
            // styleName is always updated, but the style is applied right away only when the panel
            // views already exist.
            if (!LangUtils.areEqual(panel.styleName, primaryStyle)) {
               panel.styleName = primaryStyle;
               PanelViews views = panel.panelViews;
               if (views != null) {
                  panel.applyStyle(views);
               }
            }

            String accentStyle = recordings.accentStyle;
            accentStyle.getClass();
            panel.animationName = accentStyle;
            NavigationController navigator = recordings.navigator;
            // Method-reference wrappers forward the panel's navigate, move and confirm-reorder
            // actions to navigateTo, moveRecordingPreviewBy and confirmRecordingReorder.
            panel.onNavigate = new UnaryMethodRef(1, navigator, NavigationController.class, "navigateTo",
                  "navigateTo(Lcom/example/teamplayer/navigation/Layer;)V", 0, 0, 2);
            panel.onSelect = new RecordingAction(recordings, 0);
            panel.onLongSelect = new ItemCallback(1, recordings);
            panel.onFocusItem = new RecordingHandler(recordings, 0);
            panel.onPlay = new RecordingHandler(recordings, 1);
            panel.onRecord = new RecordingHandler(recordings, 2);
            panel.onDeselect = new RecordingAction(recordings, 1);
            panel.onReorder = new RecordingCallback(recordings, 3);
            panel.onMoveRecording = new UnaryMethodRef(1, recordings, RecordingListController.class, "moveRecordingPreviewBy",
                  "moveRecordingPreviewBy(I)V", 0, 0, 1);
            panel.onConfirmReorder = new NullaryMethodRef(0, recordings, RecordingListController.class, "confirmRecordingReorder",
                  "confirmRecordingReorder()V", 0, 0, 0);
            panel.onClose = new DismissCallback(recordings);
            panel.itemListener = recordings.itemListener;
            panel.focusListener = recordings.focusListener;
         }
         panel.animateDetails(); // the panel slides in again on each entry (the last leave hid it)

         ProgramInfo2 program = navTarget.program;
         // Same test as showsChannelTarget above. A channel target with a program makes the panel
         // show that program instead of the current one.
         panel.overrideActive = navTarget.kind == channelsKind && program != null;
         panel.overrideProgram = program;
         // With no current program, entry stops after the slide-in: no view state is applied and
         // no load starts.
         ProgramInfo2 current = recordings.currentProgram();
         if (current != null) {
            ArchiveEventState archive = recordings.archiveState;
            // Archive playback stops when the archive belongs to another channel. If archiveState
            // is null and the guide id is non-null, the ids differ and playback is stopped. If
            // both are null they count as equal and nothing stops.
            if (!LangUtils.areEqual(archive != null ? archive.channelId : null, current.getGuideId())) {
               recordings.setArchivePlaying(false);
            }

            if (current.needsRefresh) {
               recordings.model.refreshGuide();
            }

            // The item state is built for the day offset currently held by the model.
            ItemState itemState = recordings.buildItemState(current,
                  ((Number) recordings.model.dayOffset.state.getValue()).intValue());
            long now = itemState.nowMillis;
            int extended = itemState.extended ? 1 : 0;
            List days = StateFactory.buildDays(itemState);
            int dayIndex;
            // Picks which entry of the days list to select. Live state always selects 0. Extended
            // state whose selected id equals the current id also selects 0. Otherwise the index is
            // derived from the program date.
            if (!itemState.live) {
               String currentId;
               if (extended != 0 && (currentId = itemState.currentId) != null
                     && LangUtils.areEqual(itemState.selectedId, currentId)) {
                  dayIndex = 0;
               } else {
                  // useNow picks the current time instead of the item's start as the date to
                  // locate.
                  long time = itemState.useNow ? now : itemState.startMillis;
                  ZoneId zone = ZoneId.systemDefault();
                  LocalDate date = Instant.ofEpochMilli(time).atZone(zone).toLocalDate();
                  // days between "now" and the program date, shifted so that today maps to the extended offset
                  int offset = extended + 1 - Instant.ofEpochMilli(now).atZone(zone).toLocalDate().until(date).getDays();
                  int last = days.size() - 1;
                  dayIndex = LangUtils.coerceIn(offset, extended, last < 0 ? 0 : last);
               }
            } else {
               dayIndex = 0;
            }

            int lastIndex = days.size() - 1;
            // This second clamp keeps the index inside the list. With an empty days list both
            // bounds are 0, so selected is 0.
            int selected = LangUtils.coerceIn(dayIndex, 0, lastIndex < 0 ? 0 : lastIndex);
            EpgViewState viewState = new EpgViewState(days, selected, extended != 0);
            Integer selectedDay = viewState.selectedDay;
            boolean cached;
            // cached decides whether to load fresh data. Archive mode counts as cached. Otherwise
            // the store must already hold a non-empty item list for the same channel and day. A
            // null selected day or a null guide id means not cached.
            if (!viewState.archiveMode) {
               if (selectedDay != null) {
                  PlayerViewModel2Fields store = recordings.model.recordingStore;
                  String channelId = current.getGuideId();
                  int day = selectedDay;
                  if (channelId == null) {
                     store.getClass();
                     cached = false;
                  } else if (LangUtils.areEqual(store.channelId, channelId) && store.dayIndex == day
                        && !((Collection) store.items.getValue()).isEmpty()) {
                     cached = true;
                  } else {
                     cached = false;
                  }
               } else {
                  cached = false;
               }
            } else {
               cached = true;
            }

            // Marks this refresh as a panel open. It is set before applyViewState is called with
            // true, and before the load below is requested.
            recordings.pendingAction = PendingAction.PANEL_OPEN;
            recordings.applyViewState(viewState, true);
            Integer requestedDay = viewState.selectedDay;
            if (requestedDay != null) {
               int day = requestedDay;
               String channelId = current.getGuideId();
               if (channelId != null) {
                  // The store load is requested after cached was computed, so cached reflects what
                  // the store held before this request.
                  recordings.model.recordingStore.load(day, channelId);
               }
            }

            ArchiveEventState archiveAfter = recordings.archiveState;
            // archiveState is read again instead of reusing the earlier value because
            // setArchivePlaying and applyViewState ran in between.
            panel.inArchive = LangUtils.areEqual(archiveAfter != null ? archiveAfter.channelId : null, current.getGuideId())
                  && viewState.archiveMode;
            panel.render(viewState, recordings.isFocused());
            panel.applyState(viewState);
            // Any earlier load job is cancelled before a new one starts. In the cached branch
            // loadJob is not replaced and keeps referring to the cancelled job.
            Job previousJob = recordings.loadJob;
            if (previousJob != null) {
               previousJob.cancel(null);
            }

            // Cached data starts PanelLoadTask variant 0 without tracking the job. Otherwise
            // waitingForLoad is raised, a DeferredAction on the panel is queued with runWhenReady,
            // and variant 1 is stored in loadJob so a later leave or entry can cancel it.
            if (cached) {
               recordings.waitingForLoad = false;
               CoroutineUtils.launch(recordings.scope, null, null, new PanelLoadTask(recordings, panel, null, 0), 3);
            } else {
               recordings.waitingForLoad = true;
               recordings.player.runWhenReady(EmptyChannelList.DEFAULT, new DeferredAction(13, panel));
               recordings.loadJob = CoroutineUtils.launch(recordings.scope, null, null, new PanelLoadTask(recordings, panel, null, 1), 3);
            }
         }
      } else if (epgScreen) {
         GuideFlow recordings = shell.recordings;
         NavTarget navTarget = state.target;
         recordings.getClass();
         navTarget.getClass();
         EpgPanel panel = recordings.panel;
         if (panel != null) {
            ProgramInfo2 program = navTarget.program;
            panel.overrideActive = navTarget.kind == channelsKind && program != null;
            panel.overrideProgram = program;
            ProgramInfo2 current = recordings.currentProgram();
            if (current != null) {
               String channelId = current.getGuideId();
               ArchiveEventState archive = recordings.archiveState;
               if (!LangUtils.areEqual(archive != null ? archive.channelId : null, channelId)) {
                  recordings.setArchivePlaying(false);
               }

               if (current.needsRefresh) {
                  recordings.model.refreshGuide();
               }

               EpgViewState viewState = recordings.buildViewState(current);
               recordings.applyViewState(viewState, false);
               ArchiveEventState archiveAfter = recordings.archiveState;
               panel.inArchive = LangUtils.areEqual(archiveAfter != null ? archiveAfter.channelId : null, channelId)
                     && viewState.archiveMode;
               panel.render(viewState, recordings.isFocused());
               panel.applyState(viewState);
            }
         }
      } else if (shell.epgVisible) {
         GuideFlow recordings = shell.recordings;
         recordings.waitingForLoad = false;
         Job loadJob = recordings.loadJob;
         if (loadJob != null) {
            loadJob.cancel(null);
         }

         recordings.loadJob = null;
         recordings.setArchivePlaying(false);
         EpgPanel panel = recordings.panel;
         if (panel != null) {
            Dimens dimensions = panel.dimens;
            Job panelJob = panel.updateJob;
            if (panelJob != null) {
               panelJob.cancel(null);
            }

            Animator animator = panel.progressAnimator;
            if (animator != null) {
               animator.cancel();
            }

            PanelViews views = panel.panelViews;
            if (views == null) {
               panel.overrideActive = false;
               panel.overrideProgram = null;
            } else {
               View root = views.root;
               // A queued show runnable is removed so it cannot run after the hide has started.
               DispatchRunnable pendingShow = panel.dispatchRunnable;
               if (pendingShow != null) {
                  root.removeCallbacks(pendingShow);
               }

               panel.dispatchRunnable = null;
               panel.chosenItem = null;
               // An already hidden panel gets no animation. Its override is cleared and its alpha
               // and translation are reset at once.
               if (root.getVisibility() != 0) {
                  panel.overrideActive = false;
                  panel.overrideProgram = null;
                  root.setAlpha(0.0F);
                  root.setTranslationX(0.0F);
               } else {
                  // The animation generation is bumped and handed to HideCompletion with the
                  // views. Overrides are not cleared in this branch before the animation starts.
                  int generation = ++panel.animationGeneration;
                  float width = root.getWidth();
                  Float measured = width;
                  // A width of 0 means the root has not been laid out yet. Then the slide distance
                  // falls back to the sum of the EPG width and EPG info width dimensions.
                  if (!(width > 0.0F)) {
                     measured = null;
                  }

                  float distance;
                  if (measured != null) {
                     distance = measured;
                  } else {
                     int epgWidth = dimensions.resources.getDimensionPixelSize(R.dimen.panel_epg_width);
                     distance = dimensions.resources.getDimensionPixelSize(R.dimen.panel_epg_info_width) + epgWidth;
                  }

                  DecelerateInterpolator interpolator = ViewAnimations.INTERPOLATOR;
                  ViewAnimations.slideOut(root, panel.animationName, TransitionState.END, 0.0F, distance,
                        new HideCompletion(panel, generation, views), 8);
               }
            }
         }
      }

      // Stored only after all three EPG cases, so the next state can tell entering from staying.
      shell.epgVisible = epgScreen;
      HomePresenter infoHost = shell.presenter;
      boolean infoEnabled = state.info.enabled;
      OverlayController overlay = (OverlayController) infoHost.infoOverlay;
      overlay.enabled = infoEnabled;
      // allowed and requested are functions evaluated on every state. The overlay binds only when
      // both return true. A false allowed hides it, while a false requested leaves it as it is.
      if (infoEnabled && (Boolean) ((ValueSource) overlay.allowed).invoke()) {
         if ((Boolean) ((ValueSource) overlay.requested).invoke()) {
            // Info enabled but no channel hides the overlay instead of showing empty fields.
            if (!overlay.hasChannel()) {
               overlay.hide();
            } else {
               ViewGroup container = (ViewGroup) overlay.container;
               bindInfo: {
                  // The channel info layout is inflated once. Each lookup records its id in
                  // missingId, a full set of fifteen views breaks out of bindInfo, and any missing
                  // view falls through to the error below and aborts the apply.
                  if ((ChannelInfoBinding) overlay.binding == null) {
                     View view = ((MainActivity) overlay.activity).getLayoutInflater()
                           .inflate(R.layout.panel_channel_info, container, false);
                     ScrollView root = (ScrollView) view;
                     int missingId = R.id.flInfoCurrentProgress;
                     FrameLayout progressFrame = (FrameLayout) BindingUtils.findChild(view, R.id.flInfoCurrentProgress);
                     if (progressFrame != null) {
                        missingId = R.id.infoCurrentProgressFill;
                        View progressFill = BindingUtils.findChild(view, R.id.infoCurrentProgressFill);
                        if (progressFill != null) {
                           missingId = R.id.spacerNext;
                           View spacer = BindingUtils.findChild(view, R.id.spacerNext);
                           if (spacer != null) {
                              missingId = R.id.tvInfoChannelGroup;
                              TextView groupText = (TextView) BindingUtils.findChild(view, R.id.tvInfoChannelGroup);
                              if (groupText != null) {
                                 missingId = R.id.tvInfoChannelName;
                                 TextView nameText = (TextView) BindingUtils.findChild(view, R.id.tvInfoChannelName);
                                 if (nameText != null) {
                                    missingId = R.id.tvInfoCurrentDesc;
                                    TextView currentDesc = (TextView) BindingUtils.findChild(view, R.id.tvInfoCurrentDesc);
                                    if (currentDesc != null) {
                                       missingId = R.id.tvInfoCurrentTime;
                                       TextView currentTime = (TextView) BindingUtils.findChild(view, R.id.tvInfoCurrentTime);
                                       if (currentTime != null) {
                                          missingId = R.id.tvInfoCurrentTitle;
                                          TextView currentTitle = (TextView) BindingUtils.findChild(view, R.id.tvInfoCurrentTitle);
                                          if (currentTitle != null) {
                                             missingId = R.id.tvInfoNextBadge;
                                             TextView nextBadge = (TextView) BindingUtils.findChild(view,
                                                   R.id.tvInfoNextBadge);
                                             if (nextBadge != null) {
                                                missingId = R.id.tvInfoNextDesc;
                                                TextView nextDesc = (TextView) BindingUtils.findChild(view,
                                                      R.id.tvInfoNextDesc);
                                                if (nextDesc != null) {
                                                   missingId = R.id.tvInfoNextTime;
                                                   TextView nextTime = (TextView) BindingUtils.findChild(view,
                                                         R.id.tvInfoNextTime);
                                                   if (nextTime != null) {
                                                      missingId = R.id.tvInfoNextTitle;
                                                      TextView nextTitle = (TextView) BindingUtils.findChild(view,
                                                            R.id.tvInfoNextTitle);
                                                      if (nextTitle != null) {
                                                         missingId = R.id.tvInfoNoData;
                                                         TextView noData = (TextView) BindingUtils.findChild(view,
                                                               R.id.tvInfoNoData);
                                                         if (noData != null) {
                                                            missingId = R.id.tvInfoNowBadge;
                                                            TextView nowBadge = (TextView) BindingUtils.findChild(view,
                                                                  R.id.tvInfoNowBadge);
                                                            if (nowBadge != null) {
                                                               missingId = R.id.tvInfoRemaining;
                                                               TextView remaining = (TextView) BindingUtils.findChild(view,
                                                                     R.id.tvInfoRemaining);
                                                               if (remaining != null) {
                                                                  ChannelInfoBinding newBinding = new ChannelInfoBinding(root,
                                                                        progressFrame, progressFill, spacer, groupText,
                                                                        nameText, currentDesc, currentTime, currentTitle,
                                                                        nextBadge, nextDesc, nextTime, nextTitle, noData,
                                                                        nowBadge, remaining);
                                                                  overlay.bind(newBinding);
                                                                  container.addView(root);
                                                                  overlay.binding = newBinding;
                                                                  break bindInfo;
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }

                     ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                     return null;
                  }
               }

               ChannelInfoBinding binding = (ChannelInfoBinding) overlay.binding;
               if (binding != null) {
                  View root = binding.root;
                  // Removes a show queued by an earlier state, so at most one show runs for the
                  // current state.
                  DispatchRunnable pendingShow = (DispatchRunnable) overlay.pendingShow;
                  if (pendingShow != null) {
                     root.removeCallbacks(pendingShow);
                  }

                  // A visible overlay is refreshed at once. A hidden one stores the runnable in
                  // pendingShow and posts it, so it runs after the pending layout and can still be
                  // removed by the next state.
                  boolean visible = root.getVisibility() == 0;
                  DispatchRunnable show = new DispatchRunnable(overlay, 11, binding);
                  if (visible) {
                     show.run();
                  } else {
                     overlay.pendingShow = show;
                     root.post(show);
                  }
               }
            }
         }
      } else {
         overlay.hide();
      }

      // The indicator mirrors the info flag. It is marked dirty and refreshed only when info is
      // enabled.
      Dispatchers2 indicator = (Dispatchers2) infoHost.indicator;
      indicator.infoVisible = infoEnabled;
      if (infoEnabled) {
         indicator.dirty = true;
         indicator.refresh();
      }

      (screen != ScreenMode.Settings && screen != languageScreen ? shell.hideSettings : shell.showSettings).invoke();
      (screen == ScreenMode.Account ? shell.showAccount : shell.hideAccount).invoke();
      (screen == ScreenMode.Server ? shell.showServer : shell.hideServer).invoke();
      (screen == ScreenMode.SortProfile ? shell.showSortProfile : shell.hideSortProfile).invoke();
      (screen == ScreenMode.Fund ? shell.showFund : shell.hideFund).invoke();
      (screen == languageScreen ? shell.showLanguage : shell.hideLanguage).invoke();
      HomePresenter hostPresenter = shell.presenter;
      MainMainBinding mainBinding = (MainMainBinding) hostPresenter.host;
      // Both branches first cancel and clear any pending hide job, so a show always wins over a
      // hide queued earlier.
      boolean showsHost = PanelTypeRules.showsOverlayHost(screen);
      Job hideJob = (Job) hostPresenter.pendingJob;
      if (showsHost) {
         if (hideJob != null) {
            JobUtils.cancel(hideJob);
         }

         hostPresenter.pendingJob = null;
         if (((FrameLayout) mainBinding.contentFrame).getVisibility() != 0) {
            screen.toString();
         }

         ((FrameLayout) mainBinding.contentFrame).setVisibility(0);
      } else {
         if (hideJob != null) {
            JobUtils.cancel(hideJob);
         }

         hostPresenter.pendingJob = null;
         // Visibility 8 is View.GONE. A hide job starts only when the frame is not already gone,
         // and it is stored so the next showing state can cancel it.
         if (((FrameLayout) mainBinding.contentFrame).getVisibility() != 8) {
            hostPresenter.pendingJob = CoroutineUtils.launch((CoroutineScope) hostPresenter.scope, null, null,
                  new ScopedTask(hostPresenter, null, 6), 3);
         }
      }

      // Chooses the modal overlay by enum ordinal: 1 login, 2 onboarding, 3 help, 4 parental PIN,
      // 5 fallback. Any other ordinal tears down every overlay.
      int ordinal = state.overlay.kind.ordinal();
      overlays: {
         if (ordinal != 1) {
            ScreenRouter router = shell.screenRouter;
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal != 4) {
                     if (ordinal != 5) {
                        // Teardown dismisses each overlay that exists and drops every reference
                        // now, while the container itself is cleared by a DeferredAction posted
                        // 180 ms later.
                        router.openedAt = 0L;
                        LoginPanel login = router.loginPanel;
                        if (login != null) {
                           login.dismiss(null);
                           ValueAnimator animator = login.shakeAnimator;
                           if (animator != null) {
                              animator.cancel();
                           }

                           login.shakeAnimator = null;
                        }

                        PopupController popup = router.updatePopup;
                        if (popup != null) {
                           OverlayPanel.close(popup);
                        }

                        OnboardingPanel onboarding = router.onboarding;
                        if (onboarding != null) {
                           onboarding.teardown();
                        }

                        HelpPanel help = router.helpPanel;
                        if (help != null) {
                           OverlayPanel.close(help);
                        }

                        PinPanel pin = router.pinPanel;
                        if (pin != null) {
                           pin.dismiss(null);
                           CollectionUtils.clearAll(pin.digits);
                           pin.cursor = 0;
                        }

                        // An earlier clear is cancelled first so only one delayed clear is queued.
                        // The PIN branch cancels it too when it reopens within those 180 ms.
                        router.cancelPendingClear();
                        DeferredAction clear = router.pendingClear = new DeferredAction(22, router);
                        router.container.postDelayed(clear, 180L);
                        router.loginPanel = null;
                        router.onboarding = null;
                        router.helpPanel = null;
                        router.pinPanel = null;
                        router.updatePopup = null;
                        router.pendingRequest = null;
                        router.current = null;
                     } else {
                        // Ordinal 5 hands off to showFallback.
                        router.showFallback();
                     }
                  } else {
                     // If the PIN panel is already the current overlay, it is only reopened. The
                     // pending clear is cancelled and the container shown, and no new request or
                     // tracker entry is made.
                     ViewGroup container = router.container;
                     if (router.pinPanel != null) {
                        OverlayEntry current = router.current;
                        if ((current != null ? current.screen : null) == pinScreen) {
                           router.cancelPendingClear();
                           container.setVisibility(0);
                           PinPanel pin = router.pinPanel;
                           if (pin != null) {
                              pin.open();
                           }
                           break overlays;
                        }
                     }

                     ScreenMode videoScreen = ScreenMode.Video;
                     // Otherwise a new request is recorded and the PIN screen shown with Video as
                     // its return screen. The panel is created once with success and cancel
                     // callbacks.
                     router.pendingRequest = new OverlayRequest();
                     router.show(pinScreen, videoScreen);
                     if (router.pinPanel == null) {
                        MainActivity activity = router.activity;
                        PinPanel newPin = new PinPanel(activity, container);
                        newPin.setPrimaryStyle(router.primaryStyle);
                        newPin.setSecondaryStyle(router.secondaryStyle);
                        newPin.mode = verifyMode;
                        newPin.onSuccess = new RouterCallback(router, 3);
                        newPin.onCancel = new RouterAction(router, 0);
                        router.pinPanel = newPin;
                     }

                     PinPanel pin = router.pinPanel;
                     if (pin != null) {
                        // Verify mode is forced on every open, also for a panel reused from an
                        // earlier state.
                        pin.mode = verifyMode;
                     }

                     if (pin != null) {
                        pin.open();
                     }

                     router.tracker.record(pinScreen);
                  }
               } else {
                  router.getClass();
                  // Help is shown with the model's previous screen as its return screen, and it
                  // scrolls to the top on every show.
                  router.show(ScreenMode.Help, (ScreenMode) router.model.previousScreen.state.getValue());
                  if (router.helpPanel == null) {
                     MainActivity activity = router.activity;
                     ViewGroup container = router.container;
                     HelpPanel newHelp = new HelpPanel(activity, container);
                     newHelp.setPrimaryStyle(router.primaryStyle);
                     newHelp.setSecondaryStyle(router.secondaryStyle);
                     router.helpPanel = newHelp;
                  }

                  HelpPanel help = router.helpPanel;
                  if (help != null) {
                     help.attach(((HelpBinding) help.requireBinding()).root);
                     help.show();
                     ScrollView scroll = help.scrollView;
                     if (scroll != null) {
                        scroll.scrollTo(0, 0);
                     }
                  }
               }
            } else {
               // Ordinal 2, onboarding. An existing login panel is dismissed, the container
               // emptied and the onboarding reference dropped, so a fresh onboarding panel is
               // built below. Without a login panel the existing onboarding is reused.
               LoginPanel login = router.loginPanel;
               if (login != null) {
                  login.dismiss(null);
                  ValueAnimator animator = login.shakeAnimator;
                  if (animator != null) {
                     animator.cancel();
                  }

                  login.shakeAnimator = null;
                  router.loginPanel = null;
                  router.container.removeAllViews();
                  router.onboarding = null;
               }

               ScreenMode onboardingScreen = ScreenMode.Onboarding;
               router.show(onboardingScreen, onboardingScreen);
               if (router.onboarding == null) {
                  MainActivity activity = router.activity;
                  ViewGroup container = router.container;
                  PlayerViewModel2 model = router.model;
                  CoroutineScope scope = router.scope;
                  Dimens dimensions = router.dimensions;
                  OnboardingPanel newOnboarding = new OnboardingPanel(activity, container, model, scope, dimensions);
                  String primaryStyle = router.primaryStyle;
                  primaryStyle.getClass();
                  // The primary style is stored as the language style, then the secondary style as
                  // the option style. Each StyleUtils.apply call runs only if the content view
                  // already exists.
                  newOnboarding.languageStyle = primaryStyle;
                  View content = newOnboarding.content;
                  if (content != null) {
                     StyleUtils.apply(content, primaryStyle, newOnboarding.optionStyle, -133427692);
                  }

                  newOnboarding.refreshTexts();
                  String secondaryStyle = router.secondaryStyle;
                  secondaryStyle.getClass();
                  newOnboarding.optionStyle = secondaryStyle;
                  View styledContent = newOnboarding.content;
                  if (styledContent != null) {
                     StyleUtils.apply(styledContent, newOnboarding.languageStyle, secondaryStyle, -133427692);
                  }

                  newOnboarding.onFinish = new RouterAction(router, 1);
                  router.onboarding = newOnboarding;
               }

               OnboardingPanel onboarding = router.onboarding;
               if (onboarding != null) {
                  bindOnboarding: {
                     // The onboarding layout is inflated and added to the container before its ids
                     // are checked. With all eight views found it builds the binding and takes the
                     // root's first child as content. Otherwise the apply stops with an error.
                     if (onboarding.binding == null) {
                        LayoutInflater inflater = LayoutInflater.from(onboarding.context);
                        ViewGroup container = onboarding.container;
                        View view = inflater.inflate(R.layout.overlay_onboarding, container, false);
                        container.addView(view);
                        int missingId = R.id.flContent;
                        FrameLayout contentFrame = (FrameLayout) BindingUtils.findChild(view, R.id.flContent);
                        if (contentFrame != null) {
                           missingId = R.id.progressTop;
                           ProgressBar progressBar = (ProgressBar) BindingUtils.findChild(view, R.id.progressTop);
                           if (progressBar != null) {
                              missingId = R.id.tvAction;
                              TextView actionText = (TextView) BindingUtils.findChild(view, R.id.tvAction);
                              if (actionText != null) {
                                 missingId = R.id.tvProgressPercent;
                                 TextView percentText = (TextView) BindingUtils.findChild(view, R.id.tvProgressPercent);
                                 if (percentText != null) {
                                    missingId = R.id.tvSkip;
                                    TextView skipText = (TextView) BindingUtils.findChild(view, R.id.tvSkip);
                                    if (skipText != null) {
                                       missingId = R.id.tvStep;
                                       TextView stepText = (TextView) BindingUtils.findChild(view, R.id.tvStep);
                                       if (stepText != null) {
                                          missingId = R.id.tvSubtitle;
                                          TextView subtitleText = (TextView) BindingUtils.findChild(view, R.id.tvSubtitle);
                                          if (subtitleText != null) {
                                             missingId = R.id.tvTitle;
                                             TextView titleText = (TextView) BindingUtils.findChild(view, R.id.tvTitle);
                                             if (titleText != null) {
                                                FrameLayout root = (FrameLayout) view;
                                                onboarding.binding = new MainBinding(root, contentFrame, progressBar, actionText,
                                                      percentText, skipText, stepText, subtitleText, titleText);
                                                ViewGroup group;
                                                if (root != null) {
                                                   group = root;
                                                } else {
                                                   group = null;
                                                }

                                                onboarding.content = group != null ? group.getChildAt(0) : null;
                                                break bindOnboarding;
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                        return null;
                     }
                  }

                  View content = onboarding.content;
                  if (content != null) {
                     StyleUtils.apply(content, onboarding.languageStyle, onboarding.optionStyle, -133427692);
                  }

                  MainBinding binding = onboarding.binding;
                  if (binding != null) {
                     FrameLayout contentHost = (FrameLayout) binding.contentHost;
                     if (contentHost != null) {
                        ViewAnimations.fadeIn(contentHost, 6);
                     }
                  }

                  // Each open restarts at step 0. Old progress and step jobs are cancelled before
                  // new ones start, so reopening never leaves two sets running.
                  onboarding.stepIndex = 0;
                  Job progressJob = onboarding.progressJob;
                  if (progressJob != null) {
                     JobUtils.cancel(progressJob);
                  }

                  Job stepJob = onboarding.stepJob;
                  if (stepJob != null) {
                     JobUtils.cancel(stepJob);
                  }

                  onboarding.progressJob = CoroutineUtils.launch(onboarding.scope, null, null, new OnboardingTask(onboarding, null, 3), 3);
                  onboarding.stepJob = CoroutineUtils.launch(onboarding.scope, null, null, new OnboardingTask(onboarding, null, 4), 3);
               }
            }
         } else {
            // Ordinal 1, login. openedAt is reset and the panel is created once with a submit
            // callback to the router.
            ScreenRouter router = shell.screenRouter;
            router.openedAt = 0L;
            ScreenMode loginScreen = ScreenMode.Login;
            router.show(loginScreen, loginScreen);
            if (router.loginPanel == null) {
               MainActivity activity = router.activity;
               ViewGroup container = router.container;
               LoginPanel newLogin = new LoginPanel(activity, container);
               newLogin.setPrimaryStyle(router.primaryStyle);
               newLogin.setSecondaryStyle(router.secondaryStyle);
               newLogin.onSubmit = new RouterCallback(router, 0);
               router.loginPanel = newLogin;
            }

            LoginPanel login = router.loginPanel;
            if (login != null) {
               Context context = login.context;
               LoginViews loginViews = (LoginViews) login.requireBinding();
               ArrayList digitViews = login.digitViews;
               // Digit boxes and keypad keys are built only while digitViews is empty, which is
               // the first show of this panel.
               if (digitViews.isEmpty()) {
                  LoginViews digitBinding = (LoginViews) login.binding;
                  if (digitBinding != null) {
                     ViewGroup digitRow = digitBinding.digitRow;
                     digitRow.removeAllViews();
                     digitViews.clear();
                     for (int index = 0; index < 6; index++) {
                        TextView view = new TextView(context);
                        // Each of the six digit boxes is 48 by 56 density-independent units. At
                        // density 2 that is 96 by 112 px, with a 12 px end margin and 36 px after
                        // the third box.
                        int width = (int) (48 * login.density());
                        int height = (int) (56 * login.density());
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, height);
                        // wider gap after the third digit
                        params.setMarginEnd((int) ((index == 2 ? (float) 18 : 6) * login.density()));
                        view.setLayoutParams(params);
                        view.setGravity(17);
                        view.setTextSize(26.0F);
                        view.setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
                        view.setTextColor(-1249548);
                        digitViews.add(view);
                        digitRow.addView(view);
                     }
                  }

                  LoginViews keypadBinding = (LoginViews) login.binding;
                  if (keypadBinding != null) {
                     LinearLayout keypad = keypadBinding.keypad;
                     keypad.removeAllViews();
                     GradientDrawable drawable = new GradientDrawable();
                     // The keypad background has a 14-unit corner radius and a 1-unit stroke, each
                     // scaled by density.
                     drawable.setCornerRadius(login.density() * 14);
                     drawable.setColor(150994943);
                     drawable.setStroke((int) (login.density() * 1), 234881023);
                     keypad.setBackground(drawable);
                     // A 4 by 3 grid is built from keyRows. keyRows must hold four lists of at
                     // least three labels and keyViews must be at least 4 by 3, otherwise the
                     // indexing throws.
                     for (int row = 0; row < 4; row++) {
                        LinearLayout rowLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        if (row > 0) {
                           params.topMargin = (int) (login.density() * 6);
                        }

                        rowLayout.setLayoutParams(params);
                        rowLayout.setOrientation(0);
                        rowLayout.setGravity(17);
                        for (int column = 0; column < 3; column++) {
                           String label = (String) ((List) login.keyRows.get(row)).get(column);
                           TextView view = new TextView(context);
                           int height = (int) (56 * login.density());
                           // Width 0 with weight 1 splits each row into three equal keys. -1 and
                           // -2 in the row params are MATCH_PARENT and WRAP_CONTENT.
                           ViewGroup.MarginLayoutParams keyParams = new LinearLayout.LayoutParams(0, height, 1.0F);
                           if (column > 0) {
                              keyParams.setMarginStart((int) (login.density() * 6));
                           }

                           view.setLayoutParams(keyParams);
                           view.setGravity(17);
                           view.setText(label);
                           // Multi-character labels get 14 sp text, single characters 24 sp.
                           view.setTextSize(label.length() > 1 ? 14.0F : 24.0F);
                           view.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
                           view.setTextColor(-1249548);
                           login.keyViews[row][column] = view;
                           rowLayout.addView(view);
                        }

                        keypad.addView(rowLayout);
                     }
                  }
               }

               // Every login show resets the entry state: no digits, unlocked, focus on the
               // top-left key, and no pressed key or highlight (-1).
               login.attach(loginViews.root);
               login.show();
               login.enteredDigits.clear();
               login.locked = false;
               login.focusRow = 0;
               login.focusColumn = 0;
               login.pressedRow = -1;
               login.pressedColumn = -1;
               login.highlightIndex = -1;
               login.renderDigits();
               login.renderKeypad();
               LoginViews messageBinding = (LoginViews) login.binding;
               if (messageBinding != null) {
                  // The message is reset to the enter-code prompt and its normal colour, replacing
                  // any error left by the default body.
                  messageBinding.message.setText(context.getString(R.string.login_enter_code));
               }

               LoginViews colorBinding = (LoginViews) login.binding;
               if (colorBinding != null) {
                  colorBinding.message.setTextColor(-7827292);
               }

               // A shake left running from a failed attempt is stopped.
               ValueAnimator animator = login.shakeAnimator;
               if (animator != null) {
                  animator.cancel();
               }

               login.shakeAnimator = null;
            }
         }
      }

      PlaybackShellCoordinator coordinator = shell.shellCoordinator;
      coordinator.getClass();
      // The coordinator is reset when the screen shows the overlay host or when any overlay other
      // than None is active.
      if (PanelTypeRules.showsOverlayHost(state.screen) || state.overlay.kind != ShellOverlay.None) {
         coordinator.reset();
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      switch (this.taskId) {
         case 0: {
            NavState state = (NavState) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, state);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 1: {
            NavigationEvent event = (NavigationEvent) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, event);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 2: {
            UpdateState update = (UpdateState) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, update);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 3: {
            FocusEvent focus = (FocusEvent) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, focus);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 4: {
            PlaybackSettingsEvent settings = (PlaybackSettingsEvent) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, settings);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 5: {
            ChannelSelectedEvent selected = (ChannelSelectedEvent) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, selected);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 6: {
            RemoteEvent remote = (RemoteEvent) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, remote);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         case 7: {
            ArchiveEvent archive = (ArchiveEvent) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, archive);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
         // Any taskId outside 0 to 7 treats the value as a String error message.
         default: {
            String s = (String) o;
            PanelStateCollector collector = (PanelStateCollector) create((Continuation) o1, s);
            Unit unit = Unit.INSTANCE;
            collector.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      switch (this.taskId) {
         case 0: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 0);
            collector.pendingState = value;
            return collector;
         }
         case 1: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 1);
            collector.pendingState = value;
            return collector;
         }
         case 2: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 2);
            collector.pendingState = value;
            return collector;
         }
         case 3: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 3);
            collector.pendingState = value;
            return collector;
         }
         case 4: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 4);
            collector.pendingState = value;
            return collector;
         }
         case 5: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 5);
            collector.pendingState = value;
            return collector;
         }
         case 6: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 6);
            collector.pendingState = value;
            return collector;
         }
         case 7: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 7);
            collector.pendingState = value;
            return collector;
         }
         default: {
            PanelStateCollector collector = new PanelStateCollector(this.owner, completion, 8);
            collector.pendingState = value;
            return collector;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object o) {
      int k = this.taskId;
      LinearLayoutManager manager = null;
      int i = 0;
      Unit a = Unit.INSTANCE;
      ParentalControlHub m = this.owner;
      switch (k) {
         case 0:
            return applyPanelState(o);
         case 1: {
            NavigationEvent event = (NavigationEvent) this.pendingState;
            ResultKt.throwOnFailure(o);
            SettingsStoreHolder holder = (SettingsStoreHolder) m.holder;
            event.getClass();
            PlaybackShellCoordinator coordinator = ((AppComponent) holder.component).shellCoordinator;
            coordinator.getClass();
            // A primary event toggles the player controls, a secondary event runs the
            // coordinator's back handling, and any other event type goes to noBranch.
            if (event.equals(PrimaryNavigationEvent.INSTANCE)) {
               coordinator.player.controls.toggle();
            } else if (event.equals(SecondaryNavigationEvent.INSTANCE)) {
               coordinator.handleBack();
            } else {
               WhenErrors.noBranch();
               a = null;
            }

            return a;
         }
         case 2: {
            UpdateState update = (UpdateState) this.pendingState;
            ResultKt.throwOnFailure(o);
            SettingsStoreHolder holder = (SettingsStoreHolder) m.holder;
            update.getClass();
            ParentalControlHub hub = ((AppComponent) holder.component).parentalHub;
            hub.getClass();
            // Update progress is shown only while the current screen is Update and the update
            // popup exists with its views. Otherwise the event is dropped.
            if (((PlayerViewModel2) hub.stateModel).currentScreen.state.getValue() == ScreenMode.Update) {
               ScreenRouter router = (ScreenRouter) hub.screenRouter;
               router.getClass();
               PopupController popup = router.updatePopup;
               if (popup != null) {
                  Context context = popup.context;
                  BindingHolder rawBinding;
                  BindingHolder binding = rawBinding = popup.binding;
                  PopupViews views = (PopupViews) rawBinding;
                  if (views != null) {
                     TextView backHint = views.backHint;
                     View errorView = views.errorText;
                     TextView statusText = views.statusText;
                     View backButton = views.backButton;
                     View progressGroup = views.progressGroup;
                     TextView actionButton = views.actionButton;
                     boolean starting = update instanceof DownloadStarted;
                     String s = "";
                     // Download start shows the progress group with the fill width at 0 and hides
                     // the action and back buttons, the error and the back hint.
                     if (starting) {
                        progressGroup.setVisibility(0);
                        statusText.setText(context.getString(R.string.update_downloading_start));
                        View progressFill = views.progressFill;
                        ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
                        layoutParams.width = 0;
                        progressFill.setLayoutParams(layoutParams);
                        actionButton.setVisibility(8);
                        backButton.setVisibility(8);
                        errorView.setVisibility(8);
                        backHint.setText("");
                     } else if (update instanceof DownloadProgress) {
                        progressGroup.setVisibility(0);
                        statusText.setText(context.getString(R.string.update_downloading,
                              Integer.valueOf(((DownloadProgress) update).percent)));
                        views.progressTrack.post(new SelectCallback(views, 8, update));
                        actionButton.setVisibility(8);
                        backButton.setVisibility(8);
                        errorView.setVisibility(8);
                     } else if (update instanceof DownloadCompleted) {
                        progressGroup.setVisibility(8);
                        // The download has ended: its status line goes with the progress.
                        statusText.setText("");
                        actionButton.setText(context.getString(R.string.update_install));
                        popup.action = PopupKind.INSTALL;
                        actionButton.setVisibility(0);
                        backButton.setVisibility(8);
                        backHint.setText("");
                        popup.focusIndex = 1;
                        popup.updateFocus();
                     } else if (update instanceof DownloadFailed) {
                        String message = ((DownloadFailed) update).message;
                        PopupViews errorViews = (PopupViews) binding;
                        if (errorViews != null) {
                           TextView retryButton = errorViews.actionButton;
                           TextView errorText = errorViews.errorText;
                           errorText.setText(message);
                           errorText.setVisibility(0);
                           errorViews.progressGroup.setVisibility(8);
                           errorViews.statusText.setText("");
                           retryButton.setText(context.getString(R.string.update_retry));
                           popup.action = PopupKind.RETRY;
                           retryButton.setVisibility(0);
                           if (!popup.mandatory) {
                              errorViews.backButton.setVisibility(0);
                           }

                           TextView hint = errorViews.backHint;
                           if (!popup.mandatory) {
                              s = context.getString(R.string.back_back);
                              s.getClass();
                           }

                           hint.setText(s);
                           popup.focusIndex = 1;
                           popup.updateFocus();
                        }
                     } else if (update != UpdateState.IDLE) {
                        WhenErrors.noBranch();
                        a = null;
                     }
                  }
               }
            }

            return a;
         }
         case 3: {
            FocusEvent focus = (FocusEvent) this.pendingState;
            ResultKt.throwOnFailure(o);
            SettingsStoreHolder holder = (SettingsStoreHolder) m.holder;
            SettingsStoreHolder sameHolder = (SettingsStoreHolder) m.holder;
            // numberChanged is raised only when the focused channel number differs. The same
            // number just refreshes.
            int number = focus.channelNumber;
            Dispatchers2 indicator = (Dispatchers2) ((HomePresenter) ((AppComponent) holder.component).focusTarget.presenter).indicator;
            if (number == indicator.currentNumber) {
               indicator.refresh();
            } else {
               indicator.currentNumber = number;
               indicator.numberChanged = true;
               indicator.dirty = true;
               indicator.refresh();
            }

            int category = focus.categoryIndex;
            FocusTargets targets = ((AppComponent) sameHolder.component).focusTarget;
            HomeList categories = (HomeList) targets.categoryAdapter;
            int previous = categories.focusedIndex;
            categories.focusedIndex = category;
            // Only a real change redraws, and both the old and new rows are notified with the
            // "focus" payload. Each index is range-checked, so -1 or an index beyond the list is
            // skipped.
            if (previous != category) {
               if (previous >= 0 && previous < categories.getItemCount()) {
                  categories.notifyItemChanged(previous, "focus");
               }

               if (category >= 0 && category < categories.getItemCount()) {
                  categories.notifyItemChanged(category, "focus");
               }
            }

            PanelBinding panelBinding = ((PanelLayer) ((HomePresenter) targets.presenter).content).binding;
            // The categories list scrolls to the focused category only while that panel is
            // visible.
            if (panelBinding != null && panelBinding.root.getVisibility() == 0) {
               ((HomeList) targets.updater).scrollTo(category);
            }

            int menuIndex = focus.menuIndex;
            FocusTargets menuTargets = ((AppComponent) sameHolder.component).focusTarget;
            MultiViewAdapter menuAdapter = (MultiViewAdapter) menuTargets.menuAdapter;
            int previousMenu = menuAdapter.focusedPosition;
            menuAdapter.focusedPosition = menuIndex;
            // Menu rows are notified for both positions whenever they are non-negative, even when
            // the position did not change.
            if (previousMenu >= 0) {
               menuAdapter.notifyItemChanged(previousMenu, "focus");
            }

            if (menuIndex >= 0) {
               menuAdapter.notifyItemChanged(menuIndex, "focus");
            }

            TaskRouter menuBinding = (TaskRouter) ((HomePresenter) ((HomePresenter) menuTargets.presenter).menu).attachment;
            if (menuBinding != null) {
               RecyclerView list = (RecyclerView) menuBinding.list;
               RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
               if (layoutManager instanceof LinearLayoutManager) {
                  manager = (LinearLayoutManager) layoutManager;
               }

               if (manager != null) {
                  // Centres the focused row using the height of the first child, or 0 with no
                  // children. For example, a 600 px list with 100 px rows gives offset 250, and an
                  // empty list gives 300.
                  View childAt = list.getChildAt(0);
                  int childHeight = childAt != null ? childAt.getHeight() : i;
                  // keep the focused menu item vertically centred
                  manager.scrollToPositionWithOffset(menuIndex, (list.getHeight() - childHeight) / 2);
               }
            }

            return a;
         }
         case 4: {
            PlaybackSettingsEvent settings = (PlaybackSettingsEvent) this.pendingState;
            ResultKt.throwOnFailure(o);
            SettingsStoreHolder holder = (SettingsStoreHolder) m.holder;
            // Copies the enabled flag, label, subtitle and detail into their holders. getClass()
            // throws if any of the strings is null, and no views are redrawn here.
            boolean enabled = settings.enabled;
            AppComponent component = (AppComponent) holder.component;
            ((FeatureFlags) component.focusTarget.flags).enabled = enabled;
            String label = settings.label;
            label.getClass();
            FocusTargets labelTarget = component.focusTarget;
            labelTarget.getClass();
            labelTarget.label = label;
            SettingsStoreHolder sameHolder = (SettingsStoreHolder) m.holder;
            String subtitle = settings.subtitle;
            subtitle.getClass();
            FocusTargets subtitleTarget = ((AppComponent) sameHolder.component).focusTarget;
            subtitleTarget.getClass();
            ChannelCatalog catalog = (ChannelCatalog) subtitleTarget.catalog;
            catalog.getClass();
            catalog.subtitle = subtitle;
            String detail = settings.detail;
            detail.getClass();
            FocusTargets detailTarget = ((AppComponent) sameHolder.component).focusTarget;
            detailTarget.getClass();
            HomePresenter presenter = (HomePresenter) detailTarget.presenter;
            presenter.getClass();
            ChannelViewModel channelModel = (ChannelViewModel) presenter.attachment;
            channelModel.getClass();
            channelModel.detail = detail;
            return a;
         }
         case 5: {
            ChannelSelectedEvent selected = (ChannelSelectedEvent) this.pendingState;
            ResultKt.throwOnFailure(o);
            NavState state = (NavState) selected.state;
            String channelId = (String) selected.channelId;
            SettingsStoreHolder holder = (SettingsStoreHolder) m.holder;
            state.getClass();
            channelId.getClass();
            ShellRenderer shell = ((AppComponent) holder.component).shell;
            shell.getClass();
            PlaybackShellCoordinator coordinator = shell.shellCoordinator;
            NavigationController navigator = coordinator.navigator;
            NavRecord playback = state.playback;
            boolean changed = playback.changed;
            boolean osdVisible = playback.osdVisible;
            // The OSD is shown only for a changed playback with OSD allowed, no zoom mode and no
            // menu, guide, dialog or popup open. Navigation to Osd happens only if it was not
            // already visible.
            if (changed && playback.allowOsd && coordinator.zoomMode.invoke() == ZoneMode.None
                  && !(Boolean) coordinator.menuOpen.invoke() && !(Boolean) coordinator.guideOpen.invoke()
                  && !(Boolean) coordinator.dialogOpen.invoke() && !(Boolean) coordinator.popupOpen.invoke()) {
               coordinator.osd.show(channelId);
               if (!osdVisible) {
                  navigator.navigateTo(ScreenMode.Osd);
               }
            } else {
               // Otherwise the OSD is hidden. The screen returns to Video only if it was visible
               // and playback did not change. For example, a change while the menu is open hides
               // the OSD without navigating.
               coordinator.hideOsd.invoke();
               if (!playback.changed && osdVisible) {
                  navigator.navigateTo(ScreenMode.Video);
               }
            }

            return a;
         }
         case 6: {
            RemoteEvent remote = (RemoteEvent) this.pendingState;
            ResultKt.throwOnFailure(o);
            // Only LoginRequiredEvent has an effect, and it routes to the Login screen.
            if (remote instanceof LoginRequiredEvent) {
               NavigationController navigator = ((AppComponent) ((SettingsStoreHolder) m.holder).component).navigator;
               navigator.getClass();
               navigator.navigateTo(ScreenMode.Login);
            }

            return a;
         }
         case 7: {
            ArchiveEvent archive = (ArchiveEvent) this.pendingState;
            ResultKt.throwOnFailure(o);
            // A non-null event opens the resume prompt and a null event dismisses it.
            if (archive != null) {
               RemoteKeyRouter router = ((AppComponent) ((SettingsStoreHolder) m.holder).component).resumeRouter;
               router.getClass();
               ResumeViews resume = (ResumeViews) router.resumePanel;
               if (resume == null) {
                  // The resume panel is created once per router with the router's styles.
                  resume = new ResumeViews((MainActivity) router.activity, Objects.requireNonNull((ViewGroup) router.container));
                  resume.setPrimaryStyle((String) router.primaryStyle);
                  resume.setSecondaryStyle((String) router.secondaryStyle);
                  router.resumePanel = resume;
               }

               // The three callbacks are replaced on every prompt with new actions bound to this
               // router and panel.
               resume.onContinue = new ResumeAction(router, resume, 0);
               resume.onStartOver = new ResumeAction(router, resume, 1);
               resume.onDismiss = new ResumeAction(router, resume, 2);
               ResumeDialog dialog = (ResumeDialog) resume.requireBinding();
               TextView titleText = dialog.title;
               CacheEntry program = archive.program;
               titleText.setText(program.title);
               TextView timeText = dialog.time;
               DateTimeFormatter formatter = DateFormats.TIME_FORMAT;
               timeText.setText(DateFormats.formatRange(program.startTime, program.endTime));
               dialog.extra.setVisibility(8);
               Object[] args = new Object[1];
               ArchiveBookmarkEntity bookmark = archive.bookmark;
               // Elapsed time is the bookmark position minus the program start, both in UTC
               // milliseconds. For example, start 10:00 and position 10:15 give 900000 ms, which
               // is formatted into the continue button text.
               long elapsed = bookmark.positionUtcMs - bookmark.programStartTime;
               TextView continueButton = dialog.continueButton;
               Context context = resume.context;
               args[0] = DateFormats.formatDuration(elapsed);
               continueButton.setText(context.getString(R.string.resume_continue, args));
               dialog.startOverButton.setText(context.getString(R.string.resume_start_over));
               // Focus starts on index 0 each time, set before updateFocus and show.
               resume.focusIndex = 0;
               resume.attach(dialog.root);
               resume.updateFocus();
               resume.show();
            } else {
               OverlayPanel panel = (ResumeViews) ((AppComponent) ((SettingsStoreHolder) m.holder).component).resumeRouter.resumePanel;
               if (panel != null) {
                  panel.dismiss(null);
               }
            }

            return a;
         }
         default: {
            String error = (String) this.pendingState;
            ResultKt.throwOnFailure(o);
            // Null or blank messages are ignored. Otherwise the login panel, if present, is
            // unlocked, its shake stopped, the message shown in the error colour, and the entered
            // digits cleared and redrawn.
            if (error != null && !StringUtils.isBlank(error)) {
               ParentalControlHub hub = ((AppComponent) ((SettingsStoreHolder) m.holder).component).parentalHub;
               hub.getClass();
               ScreenRouter router = (ScreenRouter) hub.screenRouter;
               router.getClass();
               LoginPanel login = router.loginPanel;
               if (login != null) {
                  login.locked = false;
                  ValueAnimator animator = login.shakeAnimator;
                  if (animator != null) {
                     animator.cancel();
                  }

                  login.shakeAnimator = null;
                  LoginViews messageBinding = (LoginViews) login.binding;
                  if (messageBinding != null) {
                     messageBinding.message.setText(error);
                  }

                  LoginViews colorBinding = (LoginViews) login.binding;
                  if (colorBinding != null) {
                     colorBinding.message.setTextColor(-1096636);
                  }

                  login.enteredDigits.clear();
                  login.highlightIndex = -1;
                  login.renderDigits();
               }
            }

            return a;
         }
      }
   }
}
