package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.MultiViewAdapter as MenuAdapter
import unnamed.MultiViewAdapter
import unnamed.OsdController as ChannelPlayerHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// One class serves three roles, one per constructor: the home screen, its CA pager and a page binder.
class HomePresenter : PanelCoordinator {
    /**
     * Each constructor stores different types in these fields, and each method casts them to what
     * its own constructor stored. Calling a method on an instance built by another constructor
     * throws ClassCastException.
     */
    @JvmField val host: Any?
    val anchor: Any?
    val appState: Any?
    @JvmField val scope: Any?
    var settings: Any? = null
    val epgLayer: Any?
    var loadingPresenter: Any? = null
    var sidebarPresenter: Any? = null
    var caPagerPresenter: Any? = null
    var caPanelPresenter: Any? get() = attachment; set(value) { attachment = value }

    /**
     * The fields under the names the panel projection (PanelStateCollector) reads: content the
     * guide layer (home) or the menu adapter (pager), container the pager's parent, model the view
     * model, menu the pager, infoOverlay the channel info overlay, indicator the OSD flags,
     * attachment caPanelPresenter (the pager's menu views), pendingJob the deferred hide of
     * contentFrame.
     */
    @JvmField var content: Any? = null
    @JvmField var container: Any? = null
    @JvmField var model: Any? = null
    @JvmField var menu: Any? = null
    @JvmField var infoOverlay: Any? = null
    @JvmField var indicator: Any? = null
    @JvmField var attachment: Any? = null
    @JvmField var pendingJob: Any? = null

    /**
     * The panels the shell's actions (ActionDispatcher, ActionDispatcher2) close, in the home role:
     * playerPresenter the channel panel (the guide layer, a PanelLayer), listPresenter the OSD panel
     * over panelFrame (a ChannelViewModel holding the OSD).
     */
    @JvmField var playerPresenter: Any? = null
    @JvmField var listPresenter: Any? = null

    /** The pager (caPagerPresenter) in the home role, as the menu's redraw (AsyncActionJob task 10) reads it. */
    @JvmField var childPresenter: Any? = null

    /**
     * Home-screen constructor. The EPG layer and the overlay draw into contentFrame, and each
     * PresenterCallback gets its own index so the callbacks can be told apart.
     */
    constructor(
        activity: MainActivity,
        container: MainMainBinding,
        appState: PlayerViewModel2,
        scope: CoroutineScope,
        settings: DataStoreHolder,
        holder: ChannelAdapter,
        epgListAdapter: MultiViewAdapter,
        menuAdapter: MenuAdapter,
        isEpgVisible: ScreenStateHolder,
        onChannelSwitchRequest: ScreenStateHolder
    ) {
        this.host = container
        this.appState = appState
        this.scope = scope
        this.anchor = isEpgVisible
        val contentFrame = container.contentFrame as FrameLayout
        epgLayer = EpgLayer(
            activity,
            contentFrame,
            appState,
            scope,
            settings,
            holder,
            epgListAdapter,
            isEpgVisible,
            onChannelSwitchRequest,
            PresenterCallback(this, 0)
        )
        loadingPresenter = OverlayController(
            activity,
            contentFrame,
            appState,
            scope,
            PresenterCallback(this, 1),
            PresenterCallback(this, 2),
            PresenterCallback(this, 3)
        )
        sidebarPresenter = OsdFlagHolder(
            holder,
            PresenterCallback(this, 4),
            isEpgVisible,
            PresenterCallback(this, 5),
            PresenterAction(1, this)
        )
        // The nested pager is built with the second constructor, which is the layout that
        // launchRefresh and animateRow rely on when they read its fields.
        caPagerPresenter = HomePresenter(activity, contentFrame, appState, scope, settings, menuAdapter)

        val epgRepository = appState.streamMonitor
        val channelRepository = appState.channelRepository
        // The event client gets a fresh, empty health map for each home screen and shares this
        // screen's scope and repositories.
        val events = TeamPlayClient(0)
        events.epgSource = epgRepository
        events.channelSource = channelRepository
        events.scope = scope
        events.health = ConcurrentHashMap<Any, Any>()
        val panelFrame = container.panelFrame as FrameLayout
        val layoutInflater = activity.layoutInflater
        caPanelPresenter = ChannelPlayerHolder(panelFrame, appState, scope, layoutInflater, events)
        // The channel panel's close (ActionDispatcher 11): a running move of channels or categories
        // ends with the new order kept, and a seek of the list is dropped.
        val channelPanel = epgLayer as EpgLayer
        channelPanel.enabledCheck = { appState.playbackState?.listOrderManager?.isReordering?.value == true }
        channelPanel.disableAction = { appState.playbackState?.commitReorder() }
        channelPanel.cleanupAction = { appState.playbackState?.cancelSeek() }
        playerPresenter = channelPanel
        listPresenter = ChannelViewModel(ScheduleMonitor(appState.epgRepository)).also {
            it.osdController = caPanelPresenter as ChannelPlayerHolder
            it.container = panelFrame
            it.animationStyle = "fade"
        }
        content = epgLayer
        model = appState
        menu = caPagerPresenter
        childPresenter = caPagerPresenter
        infoOverlay = loadingPresenter
        indicator = sidebarPresenter
    }

    /**
     * Pager constructor. epgLayer holds the menu adapter that renderMenu submits to, and the three
     * strings are style names.
     */
    constructor(
        activity: MainActivity,
        parent: ViewGroup,
        appState: PlayerViewModel2,
        scope: CoroutineScope,
        settings: DataStoreHolder,
        menuAdapter: MenuAdapter
    ) {
        this.host = activity
        this.anchor = parent
        this.appState = appState
        this.scope = scope
        this.settings = settings
        this.epgLayer = menuAdapter
        // loadingPresenter and sidebarPresenter go to PanelStyles in bindSection, and
        // caPagerPresenter names the animation in animateRow.
        loadingPresenter = "flat"
        sidebarPresenter = "semi"
        caPagerPresenter = "fade"
        content = menuAdapter
        container = parent
        model = appState
    }

    /**
     * Page-binder constructor. addObserver can call the observer at once, so the observer is
     * registered last, after every field is assigned.
     */
    constructor(
        owner: PageHost,
        config: PageConfig,
        binder: PageBinder,
        firstId: Int,
        secondId: Int,
        thirdId: Int,
        fourthId: Int
    ) {
        this.host = owner
        this.appState = config
        this.scope = binder
        settings = PageState()
        epgLayer = binder.bind(owner.source, BindCallback(1, this))
        loadingPresenter = FirstSlot(this, firstId)
        sidebarPresenter = SecondSlot(this, secondId)
        caPagerPresenter = ThirdSlot(this, thirdId)
        caPanelPresenter = FourthSlot(this, fourthId)
        val observer = PageObserver(this)
        anchor = observer
        owner.lifecycle.addObserver(observer)
    }

    /**
     * resetChannel=true collapses the EPG layer. It rebinds only when the expanded flag actually
     * changes.
     */
    fun applyState(hasNetwork: Boolean = false, isPlay: Boolean, resetChannel: Boolean) {
        val epg = epgLayer as EpgLayer
        val expanded = !resetChannel
        if (epg.isExpanded != expanded) {
            epg.isExpanded = expanded
            val item = epg.boundItem
            // The bound item is rebound so it redraws in the new mode. With no item bound, only
            // the flag changes.
            if (item != null) {
                epg.bindItem(item)
            }
        }
        val sidebar = sidebarPresenter as OsdFlagHolder
        sidebar.needsChannels = true
        sidebar.needsEpg = true
        sidebar.needsAccount = true
        // forceReload only turns on here: once hasNetwork has been true, later calls with false
        // leave it set.
        sidebar.forceReload = sidebar.forceReload || hasNetwork
        sidebar.isPlaying = isPlay
        // generation rises by one on every call, even when no other flag changed.
        sidebar.generation += 1L
        if (!isPlay) sidebar.stop()
    }

    /**
     * At most one prefetch runs at a time. A finished or cancelled job is replaced by a new
     * launch.
     */
    fun startLoading() {
        val panel = (caPanelPresenter as ChannelPlayerHolder).prefetcher()
        val job = panel.prefetchJob
        if (job != null && job.isActive) return

        panel.prefetchJob = panel.scope.launch(block = PrefetchTask(panel, null, 0))
    }

    /**
     * Both lines show only when the user is authenticated and the CA API is on. Otherwise they are
     * hidden and emptied so earlier account text does not linger.
     */
    fun bindBalance(view: TaskRouter) {
        val tvName = view.secondary as TextView
        val tvNumber = view.primary as TextView

        val viewModel = appState as PlayerViewModel2
        val state = viewModel.authState.value
        val account = viewModel.account.value
        val useCaApi = viewModel.useCaApi.value

        if (state is AuthenticatedState && useCaApi) {
            tvNumber.setVisibility(View.VISIBLE)
            tvName.setVisibility(View.VISIBLE)
            // The account name wins over the user's display name. A blank balance leaves the
            // second line empty instead of formatting an empty amount.
            tvNumber.setText(if (account != null) account.name else state.user.displayName)
            val balance = if (account != null) account.balance else ""
            tvName.setText(if (!balance.isBlank()) (host as MainActivity).getString(R.string.menu_balance, balance) else "")
            return
        }
        tvNumber.setVisibility(View.GONE)
        tvName.setVisibility(View.GONE)
        tvNumber.setText("")
        tvName.setText("")
    }

    fun bindSection(view: TaskRouter) {
        val layout = view.layout as LinearLayout
        ProxyBrand.applyCardBackground(layout, loadingPresenter as String, sidebarPresenter as String, -133164516)
    }

    /** The menu views' first binding (PanelStateCollector, on inflating panel_menu): their card style. */
    fun bindViews(view: TaskRouter) = bindSection(view)

    /** The channel panel's list scrolls back to the focused channel, which takes the focus (home role). */
    fun restoreCurrentRow() {
        val channelPanel = epgLayer as EpgLayer
        channelPanel.channelHolder?.let { channelPanel.restoreFocus(it) }
    }

    /** Hides the main menu (the pager's panel), sliding it out when it is shown. */
    fun hide() {
        val pager = caPagerPresenter as HomePresenter
        val view = pager.caPanelPresenter as TaskRouter? ?: return
        val container = view.layout ?: return
        if (container.visibility != View.VISIBLE) return
        ViewAnimations.slideOutDefaults(container, pager.caPagerPresenter as String, TransitionState.START, 0.0f, 0.0f, null, 8)
    }

    /** PanelCoordinator: closes the open panel, the main menu. */
    override fun close() = hide()

    /** PanelCoordinator: back to the first state, the menu and the channel info overlay hidden. */
    override fun reset() {
        hide()
        (loadingPresenter as OverlayController).hide()
    }

    /**
     * Does nothing until the pager's panel is bound and visible.
     */
    fun launchRefresh() {
        val pager = caPagerPresenter as HomePresenter
        val view = pager.caPanelPresenter as TaskRouter? ?: return
        val container = view.layout as LinearLayout? ?: return
        if (container.visibility != View.VISIBLE) return
        (pager.scope as CoroutineScope).launch(block = PagerTask(pager, null, 5))
    }

    fun animateRow() {
        val pager = caPagerPresenter as HomePresenter
        val view = pager.caPanelPresenter as TaskRouter? ?: return
        val container = view.layout as LinearLayout
        val name = pager.caPagerPresenter as String
        // The duration comes from settings. The row animates from 0 using the pager's stored
        // animation name.
        val duration = (pager.settings as DataStoreHolder).animationDuration().toFloat()
        ViewAnimations.slideIn(container, name, TransitionState.START, 0.0f, duration, HideCallback(pager, view), 40)
    }

    /**
     * Rebuilds the whole menu list on each call and fills in a status for each known key. Other
     * keys get no status.
     */
    fun renderMenu(state: ScreenState) {
        val account = state.account
        val progress = state.epgProgress
        val loadState = state.epgLoadState
        val viewModel = appState as PlayerViewModel2
        val useCaApi = viewModel.useCaApi.value
        val context = host as MainActivity
        val displayList = viewModel.buildMenuItems(context, useCaApi).map { item ->
            when (item.key) {
                "server" -> {
                    val servers = account?.servers ?: emptyList()
                    // Shows the unknown-server text when there is no account or no server matches
                    // serverId.
                    val server = servers.firstOrNull { it.id == account?.serverId }
                    val name = if (server != null) CoroutineUtils.displayText(server.name) else context.getString(R.string.menu_server_unknown)
                    MenuDisplayItem(item, status = name)
                }
                "check_update" -> {
                    val checking = viewModel.isCheckingUpdate.value
                    val availableUpdate = viewModel.availableUpdate.value
                    val status = when {
                        // A running check takes precedence over an update that is already known.
                        checking -> "v2.2.2 | " + context.getString(R.string.menu_checking)
                        availableUpdate != null -> context.getString(R.string.menu_version_update_available, "2.2.2", availableUpdate.version)
                        else -> "v2.2.2"
                    }
                    MenuDisplayItem(item, status = status, isLoading = checking)
                }
                "epg_refresh" -> {
                    val isUpdating = loadState == LoadState.LOADING
                    val isFailed = loadState == LoadState.ERROR
                    val statusText = viewModel.epgRepository.statusText.value
                    Objects.toString(loadState)
                    val label = when {
                        // While loading, the repository's status text is shown. If that is blank,
                        // the progress text is shown instead, and the badge carries progress;
                        // otherwise the badge is -1.
                        isUpdating -> statusText.ifBlank { context.getString(R.string.menu_updating_progress, progress) }
                        isFailed -> context.getString(R.string.menu_error)
                        // A timestamp of 0 falls through to the item's subtitle, while any
                        // positive value shows a check mark and the formatted time.
                        state.epgUpdatedAt > 0L -> "\u2713 " + Strings.formatTime(state.epgUpdatedAt)
                        else -> item.subtitle
                    }
                    MenuDisplayItem(item, status = label, badgeValue = if (isUpdating) progress else -1)
                }
                "refresh" -> {
                    val status = if (state.isRefreshing) context.getString(R.string.menu_updating)
                                 else if (state.channelsUpdatedAt > 0L) "\u2713 " + Strings.formatTime(state.channelsUpdatedAt)
                                 else item.subtitle
                    MenuDisplayItem(item, status = status, isLoading = state.isRefreshing)
                }
                "sort_profile" -> {
                    val profileId = viewModel.sortProfileId.value
                    val presets = viewModel.sortProfiles.value
                    // Profile 0 gets the default label. An unknown id or a blank preset name falls
                    // back to the numbered label; for example, id 3 with no preset shows
                    // menu_sort_profile formatted with 3.
                    val label = if (profileId != 0) {
                        val preset = presets.firstOrNull { it.id == profileId }
                        if (preset != null) {
                            preset.name.ifBlank { context.getString(R.string.menu_sort_profile, profileId) }
                        } else {
                            context.getString(R.string.menu_sort_profile, profileId)
                        }
                    } else {
                        context.getString(R.string.menu_sort_default)
                    }
                    MenuDisplayItem(item, status = label)
                }
                else -> MenuDisplayItem(item)
            }
        }
        (epgLayer as MenuAdapter).submitList(displayList)
    }

    companion object {
        @JvmStatic
        suspend fun loadStateImpl(presenter: HomePresenter): ScreenState {
            val appState = presenter.appState as PlayerViewModel2
            val channelsUpdatedAt = appState.channelsUpdatedAt.first()
            val epgUpdatedAt = appState.epgUpdatedAt.first()
            val epgLoadState = appState.epgRepository.loadState.value
            val epgProgress = appState.epgRepository.progress.value
            val account = appState.account.value
            val isRefreshing = appState.isRefreshing.value
            return ScreenState(channelsUpdatedAt, epgUpdatedAt, epgLoadState, epgProgress, account, isRefreshing)
        }
    }
}

/**
 * The home screen presenter's callbacks (HomePresenter's first constructor), by index:
 * 0 the guide layer's close (collapses it), 1..3 the info overlay's channel (the one playing),
 * allowed (not while the guide layer is expanded) and requested, 4 the OSD's channel list, 5 the
 * OSD's account.
 */
class PresenterCallback(private val presenter: HomePresenter, private val index: Int) : () -> Any?, ValueSource {
    override fun invoke(): Any? = when (index) {
        0 -> presenter.applyState(isPlay = true, resetChannel = true)
        1 -> (presenter.appState as PlayerViewModel2).channelRepository?.currentChannelFlow?.value
        3 -> true
        2 -> !(presenter.epgLayer as EpgLayer).isExpanded
        4 -> (presenter.appState as PlayerViewModel2).channelRepository
        else -> (presenter.appState as PlayerViewModel2).account.value
    }
}

/** The home screen presenter's actions by kind: 1 starts the OSD's guide prefetch. */
class PresenterAction(private val kind: Int, private val presenter: HomePresenter) : Runnable {
    override fun run() {
        if (kind == 1) presenter.startLoading()
    }
}

/**
 * The OSD's guide prefetch (HomePresenter.startLoading): looks up the programmes on air of every
 * channel of the data source's list in its guide (an XmlLoader).
 */
class PrefetchTask(private val client: TeamPlayClient, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") taskId: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val channels = (client.channelSource as? Cache)?.itemsState?.value as? List<*> ?: return
        (client.epgSource as? XmlLoader)?.loadNowPrograms(channels.filterIsInstance<ProgramInfo2>().distinctBy { it.id })
    }
}

/**
 * The menu pager's refresh (HomePresenter.launchRefresh): loads the menu state, then redraws the
 * menu and the account lines while the panel is shown.
 */
class PagerTask(private val pager: HomePresenter, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") taskId: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = HomePresenter.loadStateImpl(pager)
        withContext(Dispatchers.Main) {
            val view = pager.caPanelPresenter as TaskRouter? ?: return@withContext
            if ((view.layout as View?)?.visibility != View.VISIBLE) return@withContext
            pager.renderMenu(state)
            pager.bindBalance(view)
        }
    }
}

/** The end of the menu row's entry animation (HomePresenter.animateRow): nothing is left to do. */
class HideCallback(@Suppress("UNUSED_PARAMETER") pager: HomePresenter, @Suppress("UNUSED_PARAMETER") view: TaskRouter) : () -> Unit {
    override fun invoke() {}
}

// The page-binder role (HomePresenter's third constructor): the page's owner, its configuration,
// the binder that binds the owner's source, and the four slots and observer the role registers.

interface PageHost : LifecycleOwner {
    val source: Any?
}

open class PageConfig

interface PageBinder {
    fun bind(source: Any?, callback: BindCallback): Any?
}

/** The page's own state (HomePresenter.settings in this role). */
class PageState {
    @JvmField var active: Boolean = false
}

class BindCallback(@JvmField val kind: Int, @JvmField val presenter: HomePresenter)

class FirstSlot(@JvmField val presenter: HomePresenter, @JvmField val id: Int)

class SecondSlot(@JvmField val presenter: HomePresenter, @JvmField val id: Int)

class ThirdSlot(@JvmField val presenter: HomePresenter, @JvmField val id: Int)

class FourthSlot(@JvmField val presenter: HomePresenter, @JvmField val id: Int)

/** Marks the page state active between the owner's start and stop. */
class PageObserver(private val presenter: HomePresenter) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        (presenter.settings as PageState).active = true
    }

    override fun onStop(owner: LifecycleOwner) {
        (presenter.settings as PageState).active = false
    }
}
