package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * The keys role (PanelStateCollector): the main menu panel's views (layout panel_menu), its
     * root, the menu list, the account's balance and login. kind is the role's number (12).
     */
    @JvmField var root: LinearLayout? = null
    @JvmField var list: RecyclerView? = null
    @JvmField var balanceText: TextView? = null
    @JvmField var loginText: TextView? = null

    constructor(root: LinearLayout, list: RecyclerView, balanceText: TextView, loginText: TextView, kind: Int) {
        this.root = root
        this.list = list
        this.balanceText = balanceText
        this.loginText = loginText
    }

    /** The menu role's views under the names HomePresenter reads: primary the login, secondary the balance, layout the root. */
    val primary: TextView? get() = loginText
    val secondary: TextView? get() = balanceText
    val layout: LinearLayout? get() = root

    /**
     * The shell role (UiEventHandler's owner): second is the KeyEventHandler whose activity the
     * events act on, extra the string lookup (a UiStateUpdater of a getString variant), third the
     * string formatter (an ActionCallback: resource id and argument to the text).
     */
    @JvmField var second: Any? = null
    @JvmField var extra: Any? = null
    @JvmField var third: Any? = null

    constructor(keyHandler: Any, strings: Any, formatter: Any) {
        this.second = keyHandler
        this.extra = strings
        this.third = formatter
    }

    suspend fun requestToken(accessToken: String, channelId: String): Result<Any?> = notJoined("requestToken")

    suspend fun fetchRemote(accessToken: String): Result<Any?> = notJoined("fetchRemote")

    suspend fun fetchPlaylist(accessToken: String): Result<Any?> = notJoined("fetchPlaylist")

    private fun notJoined(name: String): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "TaskRouter.$name is not in this build"))
}
