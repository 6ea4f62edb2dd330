/*
 * Checks the channel list's context menus against a local backend stub, from a token exchange and
 * playlist import down to the menu rows' effects on the database and the category list. Cache,
 * PlayerViewModel2 and ContextMenuController are built by hand around a Robolectric MainActivity.
 * Menu rows are chosen by calling onMenuItemClicked directly, not by keys. The base-URL property
 * is set before TlsClientFactory.getBaseUrl() is read. settle() runs between steps so that work
 * posted back to the main looper finishes before each assertion.
 */
package unnamed

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.teamplayer.MainActivity
import com.example.teamplayer.data.local.entity.ChannelEntity
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The channel list's context menus: a favourite from the channel menu, a category hidden and restored. */
@RunWith(RobolectricTestRunner::class)
class ChannelMenuTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper over and over for ms of wall-clock time, sleeping 20 ms between
     * passes, so that posts arriving later from IO coroutines still run; the default 600 ms gives
     * about 30 passes.
     */
    private fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Takes the first row of the open menu that pick accepts and hands it to the menu's click
     * handler. It throws if no row matches or if the row is not a ContextMenuItem.
     */
    private fun ContextMenuController.click(pick: (Any) -> Boolean) {
        onMenuItemClicked(menuAdapter!!.currentList.first(pick) as ContextMenuItem)
        settle()
    }

    @Test
    fun favouriteAndHiddenCategoryFromTheMenus() {
        val backend = BackendStub.start(0)
        try {
            System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val components = AppComponents(app, activity.database)
            val api = AccountApi(app, OkHttpClient(), TlsClientFactory.getBaseUrl())
            // getOrThrow fails the test if the code exchange fails; the access token then goes out
            // as the v3_at cookie.
            val token = (runBlocking { api.exchangeCode("123456", "TeamPlay Android") }.getOrThrow() as AuthTokens).accessToken
            val body = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v3/playlists")
                .header("Cookie", "v3_at=$token").build()).execute().use { it.body!!.string() }
            val url = JSONObject(body).getJSONObject("data").getJSONArray("playlists").getJSONObject(0).getString("url")
            val id = runBlocking { components.insertPlaylist("Team TV", url) }
            // Fills the database with the playlist's channels from its M3U; a failed refresh
            // throws here.
            runBlocking { components.refreshFromM3u(id).getOrThrow() }

            val cache = Cache(components, QuickStartStore(app), RecordingStore.get(app), CoroutineScopeHolder(), app)
            cache.switchPlaylist(id)
            settle()
            runBlocking { cache.updateGroupSelection() }
            settle()
            // Skips ids with the "__" prefix, so the chosen group is a playlist category rather
            // than a built-in list.
            val group = cache.groupsFlow.value.first { !it.id.startsWith("__") }
            cache.selectCategory(group.id)
            // A longer wait, so that itemsState holds the category's channels before index 0 is
            // read.
            settle(1500)

            val vm = PlayerViewModel2(app, EpgRepository(activity.database.epgDao(), EpgSource(OkHttpClient()), app))
            vm.playbackState = cache
            vm.channelSwitcher = ChannelSwitcher(ApiSession(app)) { token }
            val container = FrameLayout(activity)
            activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(container)
            val menu = ContextMenuController(activity, container, vm, CoroutineScopeHolder(),
                ContextMenuStore(app, activity.database.channelPlaybackPrefsDao()))

            val channel = cache.itemsState.value[0]
            menu.showItemMenu(channel)
            settle()
            // The block accepts every row, so this picks the first one.
            menu.click { true }  // the first row adds the channel to the favourites
            val favourites = runBlocking { activity.database.channelDao().observeFavorites(id).first() }
            assertTrue(favourites.any { it.id == channel.id })

            // A list observed meanwhile (every channel of the playlist) drops the hidden category's channels.
            val observed = java.util.concurrent.atomic.AtomicReference<List<ChannelEntity>>()
            // Keeps the latest emission of every channel in the playlist; it is cancelled before
            // the final check.
            val watch = GlobalScope.launch(Dispatchers.IO) { activity.database.channelDao().observeAll(id).collect { observed.set(it) } }
            settle()
            // Before hiding, the group's channels must be present, or the later none-check would
            // prove nothing.
            assertTrue(observed.get().any { it.group == group.id })
            menu.showCategoryMenu(group)
            settle()
            menu.click { it is HideItem }
            assertTrue(cache.groupsFlow.value.none { it.id == group.id })
            settle(1500)
            watch.cancel()
            // isNotEmpty rules out a list that was emptied entirely rather than filtered.
            assertTrue(observed.get().isNotEmpty() && observed.get().none { it.group == group.id })
            // The hidden group is gone from groupsFlow, so this opens the menu of the next
            // playlist category.
            menu.showCategoryMenu(cache.groupsFlow.value.first { !it.id.startsWith("__") })
            settle()
            menu.click { it is ShowHiddenItem }
            // The hidden-categories list is now open; its first row is the one hidden above.
            menu.click { true }  // the hidden category, restored
            assertTrue(cache.groupsFlow.value.any { it.id == group.id })
        } finally {
            // Runs even when an assertion fails, so the stub never outlives the test.
            backend.stop()
        }
    }
}
