package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/** The steps of a server test, reported as it goes (COMPLETE once it ended, passed or not). */
enum class TestState {
    STARTED,
    DOWNLOAD,
    STREAM,
    COMPLETE,
}

/** Told each step of a server test. */
fun interface TestProgressListener {
    fun onStateChanged(state: TestState)
}

/** The one HTTP client the server tests share (testServer builds it on first use). */
object SharedHttpClient {
    @Volatile
    @JvmField
    var client: OkHttpClient? = null
}

/**
 * Tests the server at baseUrl: a timed download (ProxyBrand.measureDownloadSpeed), then the HLS
 * probe (ProxyBrand.estimateHlsQuality), whose quality score, 0 to 100, is the server's rating.
 * Any failure ends the test with its message as the result's error. The listener hears each step
 * and COMPLETE at the end.
 */
suspend fun runServerTest(
    listener: TestProgressListener,
    client: OkHttpClient,
    baseUrl: String,
    serverName: String,
    host: String,
): PlayerState = withContext(Dispatchers.IO) {
    try {
        listener.onStateChanged(TestState.STARTED)
        listener.onStateChanged(TestState.DOWNLOAD)
        val speed = ProxyBrand.measureDownloadSpeed(client, baseUrl)
        listener.onStateChanged(TestState.STREAM)
        val quality = ProxyBrand.estimateHlsQuality(client, baseUrl)
        listener.onStateChanged(TestState.COMPLETE)
        PlayerState(serverName, host, rating = quality.first, speed = speed)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        listener.onStateChanged(TestState.COMPLETE)
        PlayerState(serverName, host, error = e.message ?: e.javaClass.simpleName)
    }
}
