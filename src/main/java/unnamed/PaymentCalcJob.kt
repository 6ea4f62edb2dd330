/*
 * Provides coroutine blocks and one suspending network call for a channel-playback app. The
 * schedule loop keeps publishing the current and next schedule entries, polling sooner as the
 * current entry nears its end. A separate block looks up the entry that follows a given one and
 * publishes it only if the same channel is still selected. The payment call posts a form, then
 * turns the JSON reply, or any failure, into a Result. The recording tick runs per elapsed time
 * value, saving progress and refreshing the notification.
 */
package unnamed

import android.content.Context
import com.example.teamplayer.R
import com.example.teamplayer.player.RecordingForegroundService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// ── Poll the current and next schedule entries ──────────────────────────────

internal fun ScheduleMonitor.scheduleLoop(channelKey: String): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        try {
            // The offset-corrected time is computed once per pass, so both lookups and the
            // remaining-time check below agree on the same instant.
            val now = System.currentTimeMillis() + clockOffsetMs
            val current = repository.findProgramAtTime(now, channelKey)
            val next = repository.findNextProgram(now, channelKey)
            currentEntry.value = current
            nextEntry.value = next
            // Poll more often as the current entry gets close to its end
            val waitMs =
                if (current != null) {
                    // Example: 5000 ms left waits 3000 ms, 45000 ms left waits 10000 ms, and
                    // 120000 ms left waits 30000 ms; a non-positive value re-checks after 2000 ms.
                    val remaining = current.endTime - now
                    when {
                        remaining <= 0L -> 2000L
                        remaining <= 10000L -> 3000L
                        remaining > 60000L -> 30000L
                        else -> 10000L
                    }
                } else {
                    // With nothing airing, the loop re-checks every 10 seconds.
                    10000L
                }
            delay(waitMs)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the loop ends with its scope; any other error waits 10
            // seconds and retries.
            throw e
        } catch (e: Exception) {
            delay(10000L)
        }
    }
}

// ── Load the entry that follows the given one ───────────────────────────────

internal fun ChannelViewModel.loadFollowingEntry(
    channelKey: String,
    entry: EpgProgram,
    channelId: Long,
    channel: Channel
): suspend CoroutineScope.() -> Unit = {
    val following = services.scheduleMonitor.repository.findProgramStartingFrom(entry.endTime, channelKey)
    val selected = selectedChannel
    // Only publish when the same channel is still selected
    if (selected != null && selected.id == channelId) {
        val item = itemMapper.toItem(channel, following)
        entryUpdates.post(item)
    }
}

// ── Fetch payment calculation from API ──────────────────────────────────────

suspend fun TeamPlayClient.fetchPaymentCalc(
    accessToken: String,
    psId: Long,
    fundAmount: String,
    psPayAmount: String
): Result<PaymentCalcResult> {
    try {
        // A null token does not stop the request; it is sent with an empty CSRF header value.
        val token = (storage as CsrfTokenSource).fetch(accessToken) ?: ""
        val formBody =
            FormBody
                .Builder()
                .add("psId", psId.toString())
                .add("fundAmount", fundAmount)
                .add("psPayAmount", psPayAmount)
                .build()

        val request =
            Request
                .Builder()
                .url((settings as String) + "/v3/fund/payment-calc")
                .addHeader("Cookie", "v3_at=$accessToken")
                .addHeader("X-CSRF-Token", token)
                .post(formBody)
                .build()

        // The body is read inside use, before the response is closed. A missing body becomes an
        // empty string, which JSONObject rejects, sending control to the network_error branch.
        val (statusCode, body) =
            (engine as OkHttpClient).newCall(request).execute().use { response ->
                response.code to (response.body?.string() ?: "")
            }

        val json = JSONObject(body)

        val error = json.optJSONObject("error")
        // An error object takes precedence over data whatever the HTTP status, and that status is
        // carried into ApiError.
        if (error != null) {
            return Result.failure(
                ApiError(
                    statusCode,
                    error.optString("code", "error"),
                    error.optString(
                        "message",
                        (owner as Context).getString(R.string.error_generic)
                    )
                )
            )
        }

        val data = json.optJSONObject("data")
            ?: return Result.failure(
                ApiError(
                    statusCode,
                    "no_data",
                    (owner as Context).getString(R.string.error_no_data)
                )
            )

        // Absent fields fall back to defaults, and a blank minPayAmount becomes null.
        return Result.success(
            PaymentCalcResult(
                psPayAmount = data.optString("psPayAmount", "0"),
                currency = data.optString("currency", "USD"),
                fixed = data.optBoolean("fixed", false),
                minPayAmount = data.optString("minPayAmount", "").ifBlank { null },
                tooLowFund = data.optBoolean("tooLowFund", false),
                tooLowPs = data.optBoolean("tooLowPs", false)
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // I/O, JSON parsing and cast failures all map here, with status 0 since no usable response
        // was obtained.
        return Result.failure(
            ApiError(
                0,
                "network_error",
                (owner as Context).getString(R.string.error_network_short)
            )
        )
    }
}

// ── Recording progress tick ─────────────────────────────────────────────────

internal fun RecordingForegroundService.recordingTick(
    recording: RecordingItem,
    sessionKey: String,
    outputName: String
): suspend (Long) -> Unit = { elapsedMs ->
    refreshForegroundState(recording)
    repository.saveProgress(recording.id, elapsedMs, sessionKey, outputName)
    val title = getString(R.string.recording_notification_title, recording.title)
    updateNotification(title, buildNotificationText(recording, elapsedMs), recording.id, true)
}
