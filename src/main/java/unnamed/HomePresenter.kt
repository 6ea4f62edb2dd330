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

// One class serves three roles, one per constructor: the home screen, its CA pager and a page binder.
class HomePresenter {
    /**
     * Each constructor stores different types in these fields, and each method casts them to what
     * its own constructor stored. Calling a method on an instance built by another constructor
     * throws ClassCastException.
     */
    val host: Any?
    val anchor: Any?
    val appState: Any?
    val scope: Any?
    var settings: Any? = null
    val epgLayer: Any?
    var loadingPresenter: Any? = null
    var sidebarPresenter: Any? = null
    var caPagerPresenter: Any? = null
    var caPanelPresenter: Any? = null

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

        val epgRepository = appState.epgRepository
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
        if (container.visibility != View.VISIBLE) return
        val name = pager.caPagerPresenter as String
        // The duration comes from settings. The row animates from 0 using the pager's stored
        // animation name.
        val duration = (pager.settings as DataStoreHolder).animationDuration().toFloat()
        ViewAnimator.animate(container, name, TransitionState.START, 0.0f, duration, HideCallback(pager, view), 40)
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
