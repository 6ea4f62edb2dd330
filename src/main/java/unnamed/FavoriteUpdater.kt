/*
 * Sends a POST form request that adds or removes a channel favourite at a slot, and reports the
 * outcome as a Result instead of throwing. add and remove differ only in their path, error kind
 * and message resource. update sends the session token as a cookie and a CSRF token as a header,
 * and runs the call synchronously through OkHttp. A non-success status becomes an ApiError
 * carrying the HTTP code, other exceptions become an ApiError with code 0 and the kind
 * "network_error", and cancellation is rethrown.
 */
package unnamed

import android.content.Context
import com.example.teamplayer.R
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

internal object FavoriteUpdater {

    suspend fun add(client: TeamPlayClient, sessionToken: String, channelId: Long, position: Int): Result<Unit> {
        return update(client, sessionToken, channelId, position, "/v3/teamplayer/favorites/add", "fav_add_error", R.string.error_fav_add)
    }

    suspend fun remove(client: TeamPlayClient, sessionToken: String, channelId: Long, position: Int): Result<Unit> {
        return update(client, sessionToken, channelId, position, "/v3/teamplayer/favorites/remove", "fav_remove_error", R.string.error_fav_remove)
    }

    private suspend fun update(client: TeamPlayClient, sessionToken: String, channelId: Long, position: Int, path: String, errorKind: String, errorRes: Int): Result<Unit> {
        // This cast sits outside the try, so a failure here propagates instead of becoming a
        // Result.
        val context = client.owner as Context
        try {
            val auth = client.storage as CsrfTokenSource
            // A missing CSRF token is sent as an empty header value.
            val csrfToken = auth.fetch(sessionToken) ?: ""
            val form = FormBody.Builder()
            form.add("channelId", channelId.toString())
            form.add("slot", position.toString())

            val housekeeperBuilder = Request.Builder()
            // The settings string is used as the base URL, and the path is appended to it.
            housekeeperBuilder.url((client.settings as String) + path)
            housekeeperBuilder.addHeader("Cookie", "v3_at=$sessionToken")
            housekeeperBuilder.addHeader("X-CSRF-Token", csrfToken)
            housekeeperBuilder.method("POST", form.build())
            val request = housekeeperBuilder.build()

            val call = (client.engine as OkHttpClient).newCall(request)
            // execute blocks until the response arrives, and use closes the response even on the
            // early return.
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    val string = context.getString(errorRes)
                    return Result.failure(ApiError(response.code, errorKind, string))
                }
            }
            return Result.success(Unit)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation from being reported as a network error.
            throw e
        } catch (e: Exception) {
            val networkError = context.getString(R.string.error_network_short)
            return Result.failure(ApiError(0, "network_error", networkError))
        }
    }
}
