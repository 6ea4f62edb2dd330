package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app events UiEventHandler (kind 1) shows: each server change the view model asks for
 * (serverChanges) is sent to the backend, then ServerChangedEvent; a stored session that the
 * backend refuses at start ends it (SessionEndedEvent).
 */
class ShellEvents(
    private val context: Context,
    private val viewModel: PlayerViewModel2,
    private val session: TeamPlayClient,
    private val api: ApiSession,
) {
    @JvmField val events = MutableSharedFlow<AppEvent>(extraBufferCapacity = 4)

    /** The remote events of the panel projection (kind 6): LoginRequiredEvent when no session is stored at start. */
    @JvmField val remoteEvents = MutableSharedFlow<RemoteEvent>(replay = 1)
    /** The login's error texts (the panel projection's kind 8: shown in the login panel, its digits cleared). */
    @JvmField val loginErrors = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /**
     * Asks for the login (LoginRequiredEvent) when the start finds no stored session; a stored one is
     * the login state (viewModel.authState, whose user the menu shows).
     */
    fun requireLogin(scope: CoroutineScope) = scope.launch {
        val stored = session.loadStoredSession()
        if (stored == null) {
            remoteEvents.emit(LoginRequiredEvent.INSTANCE)
        } else {
            viewModel.authState.value = AuthenticatedState(stored)
        }
    }

    /** Log out (TeamPlayClient.logout: the stored session cleared, its token revoked at the backend), then the login. */
    fun logout(scope: CoroutineScope) = scope.launch { session.logout(); requireLogin(scope) }

    /** Login by code (TeamPlayClient.login): onLoggedIn runs once the session is stored (the login state set), else the error's text goes to loginErrors. */
    fun login(scope: CoroutineScope, code: String, onLoggedIn: Runnable) = scope.launch {
        val result = session.login(code)
        (result.getOrNull() as? AuthTokens)?.let { viewModel.authState.value = AuthenticatedState(it) }
        if (result.isSuccess) onLoggedIn.run() else loginErrors.emit(result.exceptionOrNull()?.message ?: "")
    }

    /**
     * Loads the signed-in account (both behind the access check, which refuses): its profile with the
     * servers (viewModel.account) and its packages (packageActive: whether a sale is active).
     */
    fun loadAccount(scope: CoroutineScope) = scope.launch {
        val token = session.getToken() ?: return@launch
        api.fetchDeviceInfo(token).onSuccess { applyAccount(it, null) }
        api.fetchTimeZone(token).onSuccess { applyAccount(null, it) }
    }

    /** What loadAccount stores: a profile read (/v3/profile), a list of sales read (/v3/sales); null leaves it. */
    fun applyAccount(profile: Any?, sales: Any?) {
        (profile as? StreamInfo)?.let { viewModel.account.value = it }
        (sales as? List<*>)?.let { list -> viewModel.packageActive.value = list.any { (it as SaleInfo).status == "active" } }
    }

    /**
     * Onboarding's loading phase ends once no playlist sync runs (on to the guide phase); onDone runs
     * when onboarding closes (onboardingDone), which is stored as onboarding_complete; onboardingDone
     * follows the stored value (from the start on, and cleared by a logout).
     */
    fun followOnboarding(scope: CoroutineScope, onDone: Runnable) {
        scope.launch {
            viewModel.onboardingState.collect { status ->
                if (status?.phase == SearchPhase.Loading) {
                    viewModel.isRefreshing.first { !it }
                    if (viewModel.onboardingState.value?.phase == SearchPhase.Loading) viewModel.showGuideLoading()
                }
            }
        }
        scope.launch {
            viewModel.onboardingDone.collect { done ->
                if (done) {
                    onDone.run()
                    context.settingsStorage.edit { it[QuickStartStore.ONBOARDING_COMPLETE] = true }
                }
            }
        }
        scope.launch { viewModel.settingsRepository.onboardingFlow.collect { viewModel.onboardingDone.value = it == true } }
    }

    fun start(scope: CoroutineScope) {
        scope.launch {
            viewModel.serverChanges.collect { serverId ->
                val token = session.getToken() ?: return@collect
                val account = viewModel.account.value ?: return@collect
                if (api.setServer(token, account, serverId).isSuccess) {
                    events.emit(ServerChangedEvent(serverId))
                }
            }
        }
        scope.launch {
            val stored = context.sessionDataStore.data.first()[TeamPlayClient.REFRESH_TOKEN_KEY] != null
            // validateSession gives null for a refused refresh token and throws on a transient error.
            val valid = runCatching { session.validateSession() }.getOrElse { return@launch }
            if (stored && valid == null) {
                events.emit(SessionEndedEvent.INSTANCE)
            }
        }
    }
}
