package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.example.teamplayer.MainActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Request
import org.json.JSONObject
import coil.EventListener as id0
import coil.size.Size as o62
import unnamed.ImageLoader as up1
import unnamed.ImageRequest as hs0
import unnamed.ChannelChangeHost as PlayerViewModel
import unnamed.PlayerState as ServerTestResult
import unnamed.TlsClientFactory as HttpClientFactory

/**
 * Advances the option picked in the context menu to its next value, stores the
 * result for the program and reloads the stored options.
 */
suspend fun ContextMenuController.updatePlaybackOptions(
    request: PlaybackRequest,
    program: ProgramInfo2,
) {
    // The position is read before any change so both refreshes below target the same menu row.
    val selectedPosition: Int? = menuAdapter?.selectedPosition

    // The branch is chosen by the ordinal of request.type, so reordering that enum changes which
    // option a menu entry advances.
    val updatedOptions = when (request.type.ordinal) {
        0 -> {
            // The next mode depends only on the current mode's ordinal, so reordering AudioMode
            // changes the cycle.
            val newMode = when (playbackOptions.audioMode.ordinal) {
                0 -> AudioMode.AUTO
                1 -> AudioMode.PASSTHROUGH
                2 -> AudioMode.STEREO
                3 -> AudioMode.INHERIT
                else -> throw NoWhenBranchMatchedException()
            }
            playbackOptions.copy(audioMode = newMode)
        }
        1 -> playbackOptions.copy(fpsDisplay = playbackCodecSelected(playbackOptions.fpsDisplay))
        2 -> playbackOptions.copy(maxFps = playbackCodecSelected(playbackOptions.maxFps))
        3 -> playbackOptions.copy(resolution = playbackCodec(playbackOptions.resolution))
        4 -> playbackOptions.copy(maxResolution = playbackCodecFallback(playbackOptions.maxResolution))
        5 -> playbackOptions.copy(bitrateKbps = playbackCodec(playbackOptions.bitrateKbps))
        6 -> playbackOptions.copy(fallback = playbackCodecFallback(playbackOptions.fallback))
        else -> throw NoWhenBranchMatchedException()
    }

    // An unchanged value is neither saved nor refreshed.
    if (updatedOptions == playbackOptions) {
        return
    }

    playbackOptions = updatedOptions
    // The menu shows the new value at once, before the save finishes.
    onOptionsChanged(selectedPosition)

    settingsStore.saveOptions(program.id, updatedOptions, true)

    // The stored options are read back so the menu shows what was saved
    playbackOptions = settingsStore.loadOptions(program.id)
    onOptionsChanged(selectedPosition)
}

/**
 * Applies the audio settings of [program] while it is still the current program
 * and restarts playback of its stream.
 */
suspend fun PlayerViewModel.handleChannelChange(
    scope: CoroutineScope,
    program: ProgramInfo2,
) {
    val channelKey = program.channelKey

    // Settings are not applied when another program became current in the meantime.
    if (session.state.currentProgram.value?.channelKey != channelKey) {
        return
    }

    val previousOutput = audioOutput
    applyAudioSettings(program)

    val currentOutput = audioOutput
    if (currentOutput != previousOutput) {
        // This is true when exactly one side is stereo, e.g. "auto" to "stereo".
        val stereoChanged = (currentOutput == "stereo") != (previousOutput == "stereo")
        val passthroughChanged = (currentOutput == "passthrough") != (previousOutput == "passthrough")
        if (!stereoChanged && !passthroughChanged) {
            audioRouter.refresh()
        } else {
            // Switching to or from stereo or passthrough needs a new output chain
            val router = audioRouter
            router.rebuild(router.currentOutput)
            decoder.restart()
        }
    } else {
        audioRouter.refresh()
    }

    // If the scope was cancelled, this throws here and the stream is not started.
    scope.coroutineContext.ensureActive()

    // Checked again because the current program may have changed while the settings were applied.
    if (session.state.currentProgram.value?.channelKey == channelKey) {
        val startId = program.id
        // A non-positive id is passed as null.
        audioRouter.playStream(channelKey, program.name, if (startId > 0L) startId else null)
    }
}

/**
 * Walks [entries] and returns the receiver once all of them have been checked.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun <T> T.extractHierarchy(entries: List<*>, results: ArrayList<*>): T? {
    for (entry in entries) {
        // Checking an entry never completes: a null entry throws, any other goes to Failures.fail()
        if (entry == null) {
            throw NullPointerException()
        }
        Failures.fail()
        return null
    }
    return this
}

/**
 * Runs the request through the image loader's interceptors, starting at the first one.
 */
suspend fun hs0.proceedWithInterceptors(
    imageLoader: up1,
    size: o62,
    eventListener: id0,
    placeholderBitmap: Bitmap?,
) = InterceptorChain(this, imageLoader.interceptors, 0, this, size).proceed(this)

/**
 * Runs [block] through [hs0]-independent lifecycle observation: the observer starts the
 * block on ON_START and cancels it on ON_STOP until the lifecycle is destroyed.
 */
suspend fun Lifecycle.repeatWhileStarted(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
) {
    if (currentState == Lifecycle.State.DESTROYED) {
        return
    }

    // Refs let the finally block reach the job and observer that are created inside the callback.
    val launchedJob = Ref.ObjectRef<Job?>()
    val observer = Ref.ObjectRef<LifecycleEventObserver?>()
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startEvent = Lifecycle.Event.ON_START
            val cancelEvent = Lifecycle.Event.ON_STOP
            val mutex = Mutex()
            val startStopObserver = hu1(startEvent, launchedJob, scope, cancelEvent, continuation, mutex, block)
            observer.element = startStopObserver
            addObserver(startStopObserver)
        }
    } finally {
        // This runs on resume and on cancellation, so the launched block never outlives this call.
        launchedJob.element?.cancel()
        observer.element?.let { removeObserver(it) }
    }
}

/**
 * Tests the server at [host] on port 8080 and gives up after 30 seconds,
 * reporting the test as complete with a "Timeout" result.
 * A run that sets the backend's base URL (TlsClientFactory.getBaseUrl, the stand-in on this
 * machine) tests there instead.
 */
suspend fun testServer(
    host: String,
    activity: MainActivity,
    listener: TestProgressListener,
    serverName: String,
): ServerTestResult {
    val baseUrl = HttpClientFactory.getBaseUrl().ifEmpty { "https://" + host.trim() + ":8080" }

    // The client is built at most once; the second read under the lock stops two threads from each
    // building one.
    val sharedClient = SharedHttpClient.client ?: synchronized(SharedHttpClient) {
        SharedHttpClient.client ?: HttpClientFactory.forContext(activity).newBuilder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .callTimeout(15L, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
            .also { SharedHttpClient.client = it }
    }

    // This bounds the whole test, which may make several calls each limited to 15 seconds; null
    // means the 30 seconds ran out.
    val result = withTimeoutOrNull(30000L) {
        runServerTest(listener, sharedClient, baseUrl, serverName, host)
    }
    if (result == null) {
        listener.onStateChanged(TestState.COMPLETE)
        return ServerTestResult(serverName, host, error = "Timeout")
    }
    return result
}

/**
 * Returns the CSRF token for [accessToken], reusing the cached one while it is
 * younger than [ApiClient.csrfTtlMs]. Returns null on any failure.
 */
suspend fun ApiClient.getCsrfToken(accessToken: String): String? {
    val allowed = if (!accessToken.isBlank()) {
        IntegrityCheck.prepare()
        val length = accessToken.length
        val lowBit = length and 1
        val checkResult = IntegrityMethods.checkMethod.value.invoke(null, length, lowBit) as Int
        if (checkResult + (length and 3) - lowBit == 21172) {
            ContextChecks.isReady(context)
        } else {
            false
        }
    } else {
        false
    }
    // A blank token or a failed check returns null without any request.
    if (!allowed) {
        return null
    }

    return try {
        // Concurrent callers wait here, so an expired token is fetched once and then shared.
        csrfLock.withLock {
            val now = System.currentTimeMillis()
            val cached = csrfToken
            // For example, a token fetched at 1000 ms with a TTL of 60000 is reused until just
            // before 61000 ms.
            if (cached != null && now - csrfFetchedAt < csrfTtlMs) {
                return@withLock cached
            }

            val request = Request.Builder()
                .url("$baseUrl/v3/auth/csrf")
                .header("Cookie", "v3_at=$accessToken")
                .get()
                .build()
            // The body is read inside use so the response is closed; a missing body becomes "",
            // which fails to parse and yields null.
            val (status, body) = httpClient.newCall(request).execute().use { response ->
                response.code to (response.body?.string() ?: "")
            }

            if (status in 200..299) {
                val token = JSONObject(body).getJSONObject("data").getString("csrf")
                csrfToken = token
                // The TTL counts from when the response arrived, not from when the request was
                // sent.
                csrfFetchedAt = System.currentTimeMillis()
                token
            } else {
                null
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the generic catch below does not swallow it.
        throw e
    } catch (e: Exception) {
        null
    }
}
