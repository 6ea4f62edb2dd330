package unnamed

import kotlinx.coroutines.CoroutineScope

/** Logout's background job: asks the backend to end the session of this refresh token. */
class RevokeTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val refreshToken: String,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = client.getApi().revoke(refreshToken)
}
