package unnamed

import android.content.Context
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
