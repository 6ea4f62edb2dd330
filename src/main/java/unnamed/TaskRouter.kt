package unnamed

import android.content.Context
import okhttp3.OkHttpClient

/**
 * A class of several roles (core, keys, shell add theirs). The role here is ApiSession's
 * "repository": built with the HTTP client, the context and the base URL, asked for
 * requestToken(token, channelId), fetchRemote(token) and fetchPlaylist(token). Their bodies are
 * not among the recovered sources: these are COMPILE-ONLY and fail with "not_joined" without a
 * request.
 */
class TaskRouter {
    @JvmField var httpClient: OkHttpClient? = null
    @JvmField var context: Context? = null
    @JvmField var baseUrl: String? = null

    constructor(httpClient: OkHttpClient, context: Context, baseUrl: String) {
        this.httpClient = httpClient
        this.context = context
        this.baseUrl = baseUrl
    }

    suspend fun requestToken(accessToken: String, channelId: String): Result<Any?> = notJoined("requestToken")

    suspend fun fetchRemote(accessToken: String): Result<Any?> = notJoined("fetchRemote")

    suspend fun fetchPlaylist(accessToken: String): Result<Any?> = notJoined("fetchPlaylist")

    private fun notJoined(name: String): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "TaskRouter.$name is not in this build"))
}
