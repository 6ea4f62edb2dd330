/*
 * Loads a channel logo from a BackendStub server through ImageLoader and checks the decoded
 * bitmap, the request count and the disk cache. newLoader builds each loader with its own memory
 * cache and a client whose interceptor counts requests. All loaders share one disk directory, so a
 * second loader can read what the first one wrote. The loader resumes on the main dispatcher, so
 * idleUntil keeps pumping the main looper until a condition holds. execute runs a single request
 * in the loader's scope and waits for its result the same way.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.LruCache
import android.view.ViewGroup
import android.widget.ImageView
import coil.decode.DataSource
import com.example.teamplayer.stub.BackendStub
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Images: a channel logo from the backend stand-in through ImageLoader, its disk cache, and a missing one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by every loader this class builds; the first test depends on that to see a disk hit
     * from a second loader.
     */
    private val cacheDir = File(app.cacheDir, "image_cache")
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub.start(0)
    }

    @After
    fun tearDown() = backend.stop()

    /** The loader as the app builds it; [calls] counts the requests its client sends. */
    private fun newLoader(calls: AtomicInteger = AtomicInteger()): ImageLoader {
        // Counts each request and passes it on unchanged; a result served from the disk cache
        // never reaches the client, so the count stays 0.
        val client = OkHttpClient.Builder().addInterceptor { calls.incrementAndGet(); it.proceed(it.request()) }.build()
        // The memory cache holds 8 shl 20 = 8 MiB, measured by each bitmap's allocation bytes, and
        // the disk store holds 50 shl 20 = 50 MiB; because each loader gets a fresh LruCache, its
        // first request must go to disk or to the network.
        return ImageLoader(app, ImageOptionsDefaults.DEFAULT,
            lazy { object : LruCache<String, Bitmap>(8 shl 20) { override fun sizeOf(k: String, v: Bitmap) = v.allocationByteCount } },
            lazy { CacheStore(cacheDir, 50L shl 20) }, lazy { client }, Components(), LoaderOptions())
    }

    /** Runs the main looper until [done] holds (the loader resumes on the main dispatcher). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Throws IllegalStateException after 10 s, so a hung load fails the test instead of
            // blocking it.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // idle runs the main-looper tasks already queued, and the 5 ms sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun execute(loader: ImageLoader, url: String): RequestResult {
        val result: Deferred<RequestResult> = loader.scope.async {
            ImageLoader.executeRequest(loader, ImageRequestBuilder(app).data(url).build())
        }
        idleUntil { result.isCompleted }
        // getCompleted is valid only on a finished Deferred, which idleUntil guarantees here; the
        // API is experimental, hence the OptIn.
        return result.getCompleted()
    }

    private fun assertLogo(bitmap: Bitmap) {
        assertEquals(96, bitmap.width)
        assertEquals(96, bitmap.height)
        // The centre pixel of the 96 by 96 bitmap must match this ARGB value; the Long literal is
        // above Int.MAX_VALUE, so toInt gives the signed Int that getPixel returns.
        assertEquals(0xFFC62828.toInt(), bitmap.getPixel(48, 48))
    }

    @Test
    fun aLogoIsFetchedDecodedCachedOnDiskAndReadAgainFromTheCache() {
        val logoUrl = backend.baseUrl() + "logo/101.png"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val imageView = ImageView(activity)
        activity.setContentView(imageView, ViewGroup.LayoutParams(96, 96))
        val first = AtomicInteger()
        newLoader(first).enqueue(ImageRequestBuilder(activity).data(logoUrl).target(imageView).build())
        idleUntil { imageView.drawable is BitmapDrawable }
        assertLogo((imageView.drawable as BitmapDrawable).bitmap)
        assertEquals(1, first.get())
        val files = cacheDir.listFiles()!!.map { it.name }
        // Both a file ending in .1 and one ending in .0 must exist after the first load.
        assertTrue(files.toString(), files.any { it.endsWith(".1") } && files.any { it.endsWith(".0") })

        val second = AtomicInteger()
        val again = execute(newLoader(second), logoUrl) as SuccessResult
        // The second loader starts with an empty memory cache, so DISK plus zero requests proves
        // the file written above was used.
        assertEquals(DataSource.DISK, again.dataSource)
        assertLogo((again.drawable as BitmapDrawable).bitmap)
        assertEquals(0, second.get())
    }

    @Test
    fun aDisposedRequestIsCancelledAndLeavesItsViewEmpty() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val imageView = ImageView(activity)
        activity.setContentView(imageView, ViewGroup.LayoutParams(96, 96))
        val handle = newLoader().enqueue(ImageRequestBuilder(activity).data(backend.baseUrl() + "logo/101.png").target(imageView).build())
        // Disposed right after enqueue, before the looper has run any of the request's work.
        handle.dispose()
        // Waits until the job ends, whether by cancellation or completion.
        idleUntil { (handle as PendingResult).job.isCompleted }
        assertTrue(handle.isDisposed && imageView.drawable !is BitmapDrawable)
    }

    @Test
    fun aMissingLogoEndsInTheErrorResult() {
        // The loader the app itself creates once (ProxyBrand.requestLoader, as the guide and OSD use it).
        val result = execute(ProxyBrand.requestLoader(app), backend.baseUrl() + "logo/none.png")
        assertTrue(result is FailureResult)
        // The failure message must name the HTTP status 404.
        assertTrue((result as FailureResult).error.toString(), result.error.message!!.contains("404"))
    }
}
