/*
 * Gathers unrelated helpers in one open class whose instances differ only by an integer kind. Each
 * instance serves media3 as a metadata decoder factory and as a DRM session manager that supports
 * no DRM, serves OkHttp as a socket adapter factory, acts as a menu presenter callback, and can
 * build the app's Room database. The companion object keeps a queue of TimeoutNode objects ordered
 * by timeout; scheduleNode fills it and takeNode drains it under TimeoutNode's shared lock and
 * condition, and a daemon watchdog thread starts on first use. The companion also holds network
 * probes that time OkHttp requests, routines that paint GradientDrawable backgrounds on views, and
 * SQLite maintenance for vacuuming and the EPG full-text index. It also holds a lazily built image
 * loader, a seek-position state transition, and a converter between DataStore preferences and
 * their protobuf form.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder
import androidx.media3.extractor.metadata.icy.IcyDecoder
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder
import androidx.room.Room
import com.example.teamplayer.R
import com.example.teamplayer.data.local.AppDatabase
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocket
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// The recovered names of library types, kept through import aliases: media3's DRM session
// manager, metadata decoder factory, Format, PlayerId and MetadataDecoder; OkHttp's client,
// request builder and Android socket adapters; Coil's image loader; DataStore's preferences
// proto, its protobuf pieces, MutablePreferences and CorruptionException; okio's buffered
// source and sink; Room's SupportSQLiteDatabase; kotlin.Pair.
import androidx.datastore.core.CorruptionException as PrefsCorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap as PreferenceMapProto
import androidx.datastore.preferences.PreferencesProto.StringSet as StringSetProto
import androidx.datastore.preferences.PreferencesProto.Value as PrefValue
import androidx.datastore.preferences.core.MutablePreferences as MutablePrefs
import androidx.datastore.preferences.core.Preferences.Key as PrefKey
import androidx.datastore.preferences.protobuf.ByteString as ProtoBytes
import androidx.datastore.preferences.protobuf.CodedOutputStream as ProtoOutputEncoder
import androidx.datastore.preferences.protobuf.Internal as ProtoConstants
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException as ProtoParseException
import androidx.media3.common.Format as MetadataFormat
import androidx.media3.exoplayer.analytics.PlayerId as PlayerHandle
import androidx.media3.exoplayer.drm.DrmSessionManager as DrmSessionHandler
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory as DecoderFactory
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.sqlite.db.SupportSQLiteDatabase as MaintenanceDao
import android.view.Menu as MenuModel
import unnamed.ImageLoader as RequestLoader
import kotlin.Pair as PairKey
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request.Builder as RequestBuilder
import okhttp3.internal.platform.android.AndroidSocketAdapter as ReflectiveSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter.Factory as SocketAdapterFactory
import okhttp3.internal.platform.android.SocketAdapter as SslSocketAdapter
import okio.BufferedSink as ByteSink
import okio.BufferedSource as ByteSource

/**
 * The kind value changes behaviour only in toString, where 13 and 14 map to fixed names; every
 * other member shown here acts the same for every instance.
 */
open class ProxyBrand(@JvmField val kind: Int) : DrmSessionHandler, SocketAdapterFactory, MenuPresenterCallback, DecoderFactory {

    companion object {

        /**
         * Holds the image loader once requestLoader has built it, and is null before that. It is
         * volatile so that requestLoader's unlocked first read sees an instance that was fully
         * published by another thread.
         */
        @JvmField
        @Volatile
        var requestDelegate: RequestLoader? = null

        @JvmField
        var cachedPrefs: DataStore<Preferences>? = null

        @JvmField
        @Volatile
        var dataStore: HttpClient? = null

        /**
         * These are shared singleton instances, one per kind. KIND_3 also serves as the monitor
         * that requestLoader locks while it creates the image loader.
         */
        @JvmField val KIND_2 = ProxyBrand(2)
        @JvmField val KIND_3 = ProxyBrand(3)
        @JvmField val KIND_4 = ProxyBrand(4)
        @JvmField val KIND_5 = ProxyBrand(5)
        @JvmField val KIND_6 = ProxyBrand(6)
        @JvmField val KIND_7 = ProxyBrand(7)
        @JvmField val KIND_8 = ProxyBrand(8)
        @JvmField val KIND_9 = ProxyBrand(9)
        @JvmField val KIND_10 = ProxyBrand(10)
        @JvmField val KIND_11 = ProxyBrand(11)
        @JvmField val KIND_12 = ProxyBrand(12)
        @JvmField val KIND_13 = ProxyBrand(13)
        /**
         * These are the two kinds for which toString returns a fixed name instead of the default
         * object string.
         */
        @JvmField val KIND_14 = ProxyBrand(14)
        @JvmField val KIND_16 = ProxyBrand(16)
        @JvmField val KIND_18 = ProxyBrand(18)
        @JvmField val KIND_19 = ProxyBrand(19)
        @JvmField val KIND_20 = ProxyBrand(20)
        @JvmField val KIND_21 = ProxyBrand(21)
        @JvmField val KIND_22 = ProxyBrand(22)
        @JvmField val KIND_23 = ProxyBrand(23)
        @JvmField val KIND_24 = ProxyBrand(24)

        /**
         * Puts a node into the queue that hangs off TimeoutNode.head, keeping the queue sorted by
         * absolute timeout. All work happens under TimeoutNode.lock, so scheduleNode and takeNode
         * never see the list half-linked. The node must have a timeout, a deadline, or both.
         */
        @JvmStatic
        fun scheduleNode(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            val lock = TimeoutNode.lock
            // The lock is taken before the try block, so the finally clause only unlocks a lock
            // that was actually acquired.
            lock.lock()
            try {

            // The head is a sentinel node that never times out. On the first schedule it is
            // created together with a daemon watchdog thread, and the daemon flag means that
            // thread does not keep the JVM alive.
            val h = TimeoutNode.head
            if (h == null) {
                TimeoutNode.head = TimeoutNode()
                WatchdogThread("Okio Watchdog").apply {
                    isDaemon = true
                    start()
                }
            }

            // The time is sampled once, so timeoutAt and every comparison in the insertion loop
            // share the same base.
            val now = System.nanoTime()
            // Absolute time at which the node times out: the timeout, the deadline, or the earlier of both.
            if (timeoutNanos != 0L && hasDeadline) {
                // Example: with a 5 s timeout and a deadline 3 s away, this gives now + min(5e9,
                // 3e9), so the node times out in 3 s.
                node.timeoutAt = minOf(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + now
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                // With neither a timeout nor a deadline there is nothing to wait for, so
                // scheduling such a node is rejected.
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = node.timeoutAt - now
            // The loop walks from the sentinel to the first node that expires later. It compares
            // offsets from now rather than raw nanoTime values, which keeps the order correct even
            // when nanoTime wraps past Long.MAX_VALUE.
            var prev = TimeoutNode.head!!
            while (true) {
                val next = prev.next
                // The comparison is strict, so a node whose timeout equals an existing one is
                // placed after it, and ties keep their insertion order.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = prev.next
            prev.next = node
            // Only a new front node changes how long takeNode has to wait. A node inserted further
            // back needs no wake-up, because the waiter is still blocked on an earlier timeout.
            if (prev == TimeoutNode.head) {
                TimeoutNode.condition.signal() // Wake up the watchdog when inserting at the front.
            }
            } finally {
                lock.unlock()
            }
        }

        /**
         * Downloads from the host's /v1/download endpoint and returns throughput in megabits per
         * second. The clock starts before the call, so connection setup counts as transfer time.
         * Example: 25,000,000 bytes in 5 s gives 25e6 × 8 / 5 / 1e6 = 40.0.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun measureDownloadSpeed(httpClient: HttpClient, host: String): Double {
            val builder = RequestBuilder()
            builder.url("$host/v1/download?seconds=5")
            builder.get()
            val request = builder.build()

            val startTime = System.nanoTime()
            val httpCall = httpClient.newCall(request)
            // The use block closes the response even when a check throws. Failures surface as
            // plain Exceptions for a non-2xx code or a missing body.
            val totalBytes = httpCall.execute().use { response ->
                if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
                val data = response.body ?: throw Exception("No response body")

                var totalBytes = 0L

                val stream = data.source().inputStream()
                // The body is drained in 16 KiB chunks and only the byte count is kept, so memory
                // use does not grow with the download size.
                val buf = ByteArray(16384)
                var len: Int
                while ((stream.read(buf).also { len = it }) != -1) {
                    totalBytes += len
                }
                totalBytes
            }
            val totalTime = (System.nanoTime() - startTime) / 1e9
            // This guard rejects an empty body and also prevents division by zero in the rate
            // below.
            if (totalBytes == 0L || totalTime == 0.0)
                throw Exception("No data received")

            return (totalBytes * 8.0) / totalTime / 1e6
        }

        /**
         * Returns the expired node after unlinking it, the head sentinel when the queue stayed
         * empty for the full idle timeout, or null when the caller should check again. It reads
         * and changes the same list as scheduleNode and waits on TimeoutNode.condition, so it runs
         * while TimeoutNode.lock is held.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun takeNode(): TimeoutNode? {
            val node = TimeoutNode.head!!.next

            // When the queue is empty, the method waits up to the idle timeout. It returns the
            // sentinel only if the queue is still empty and the whole idle period has really
            // passed; a signal from scheduleNode or an early wake-up yields null instead.
            if (node == null) {
                val startNanos = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                return if ((TimeoutNode.head!!.next == null &&
                            (System.nanoTime() - startNanos) >= TimeoutNode.idleTimeoutNanos)
                ) {
                    TimeoutNode.head // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            val now = System.nanoTime()
            val remainingNanos = node.timeoutAt - now
            // Wait until the node's timeout elapses.
            if (remainingNanos > 0) {
                // The method waits at most until the front node's timeout and then returns null
                // instead of the node. The caller therefore rechecks, because scheduleNode may
                // have placed an earlier node at the front and signalled in the meantime.
                TimeoutNode.condition.await(remainingNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // Remove the node.
            TimeoutNode.head!!.next = node.next
            // The node's link is cleared and its state set to 2 before it leaves the queue, so it
            // holds no reference into the remaining list.
            node.next = null
            node.state = 2
            return node
        }

        /**
         * Scores the connection for HLS playback and returns a pair of (score from 0 to 100 with
         * one decimal, recommended ladder level with two decimals). Any IOException from the
         * requests propagates to the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun estimateHlsQuality(httpClient: HttpClient, host: String): PairKey<Double, Double> {

            // 1) Запрос master playlist (сам плейлист не используем)
            run {
                // The master playlist response is closed without reading its body. Its time is not
                // counted in the probe latencies below.
                val builder = RequestBuilder()
                builder.url("$host/hls/master.m3u8?br=3000")
                builder.get()
                val request = builder.build()

                val httpCall = httpClient.newCall(request)

                httpCall.execute().close()
            }

            // 2) Лёгкий bandwidth probe
            val latencies = mutableListOf<Double>()

            // Runs five timed fetches of a segment of 188,000 bytes. Each latency covers the whole
            // request, including reading the full body with bytes(), which is then thrown away.
            repeat(5) {
                val start = System.nanoTime()

                val builder = RequestBuilder()
                builder.url("$host/hls/segment?bytes=188000&jitter=10")
                builder.get()
                val request = builder.build()

                val httpCall = httpClient.newCall(request)

                httpCall.execute().use { resp -> resp.body?.bytes() }

                val latencyMs = (System.nanoTime() - start) / 1e6
                latencies += latencyMs
            }

            // The jitter below is the population standard deviation of the five latencies.
            // Example: 90, 110, 90, 110 and 100 ms give a mean of 100 and a jitter of sqrt(80) ≈
            // 8.9.
            val avgLatency = latencies.average()
            val jitter = sqrt(
                latencies.map { (it - avgLatency) * (it - avgLatency) }.average()
            )

            // 3) Быстрый HLS score (0–100)
            val speedRatio = 1000 * 2.0 / avgLatency
            // speedRatio is 2000 / average latency. An average of 1000 ms or less earns the full
            // 60 points, 1000 to 2000 ms scales linearly, and anything slower earns 0. Example: an
            // average of 1600 ms gives a ratio of 1.25 and (0.25) × 60 = 15 points.
            val bandwidthScore =
                when {
                    speedRatio >= 2.0 -> 60.0
                    speedRatio >= 1.0 -> (speedRatio - 1) * 60.0
                    else -> 0.0
                }

            // Jitter is taken as a percentage of the mean latency. Example: a mean of 400 ms with
            // 40 ms of jitter gives a penalty of 10, a jitterScore of 0.9, and 36 of the possible
            // 40 points.
            val jitterPenalty = (jitter / avgLatency) * 100.0
            val jitterScore = (100.0 - jitterPenalty).coerceIn(0.0, 100.0) / 100.0

            // The score adds up to 40 jitter points and up to 60 bandwidth points, then clamps the
            // sum. Example: a 400 ms mean gives a ratio of 5, so 60 + 36 = 96.
            val qualityScore = (jitterScore * 40 + bandwidthScore).coerceIn(0.0, 100.0)

            // 4) HLS ladder
            fun recommendLevel(quality: Double): Double =
                when {
                    // This is a piecewise-linear map that meets itself at every band edge (20 →
                    // 2.0, 40 → 3.0, 60 → 3.5, 75 → 4.0, 90 → 4.5) and runs from 1.0 at 0 up to
                    // 5.0 at 100. Example: a score of 96 gives 4.5 + 6 / 20 = 4.8.
                    quality >= 90 -> 4.5 + (quality - 90) / 20
                    quality >= 75 -> 4.0 + (quality - 75) / 30
                    quality >= 60 -> 3.5 + (quality - 60) / 30
                    quality >= 40 -> 3.0 + (quality - 40) / 40
                    quality >= 20 -> 2.0 + (quality - 20) / 20
                    else -> 1.0 + quality / 20
                }

            // The score is rounded to one decimal and the level to two. The level is computed from
            // the unrounded score, so both values come from the same input.
            val unevenQualityScore = (qualityScore * 10).roundToInt() / 10.0
            val unevenRecommendLevel =
                (recommendLevel(qualityScore) * 100).roundToInt() / 100.0

            return PairKey(
                unevenQualityScore,
                unevenRecommendLevel
            )
        }

        /** applyCardBackground under the name the reminder notification's callers use. */
        @JvmStatic
        fun render(view: View, theme: String, accent: String, fallbackColor: Int) =
            applyCardBackground(view, theme, accent, fallbackColor)

        /**
         * Paints a rounded-rectangle background whose colours depend on currentScreen. The values
         * "card", "broadcast" and "outline" get fixed fill and stroke colours and a corner-radius
         * dimension. Any other value uses the densityDpi argument as the fill colour, with no
         * stroke and square corners. captionVisibility then overrides the fill alpha.
         */
        @JvmStatic
        fun applyCardBackground(view: View, currentScreen: String, captionVisibility: String, densityDpi: Int) {
            // An existing GradientDrawable background is changed in place rather than replaced, so
            // repeated calls on the same view keep reusing one drawable.
            var gradientDrawable = view.background as? GradientDrawable
            if (gradientDrawable == null) {
                gradientDrawable = GradientDrawable()
            }

            val crntCard = currentScreen == "card"
            val crntBroadcast = currentScreen == "broadcast"
            val crntOutline = currentScreen == "outline"

            val fillColor: Int
            val strokeColor: Int
            val corner: Float
            val elev: Float

            if (crntCard) {
                elev = 2f
                fillColor = -435153892
                strokeColor = 528398079
                corner = view.resources.getDimension(R.dimen.corner_radius_panel)
            } else if (crntBroadcast) {
                elev = 2f
                fillColor = -234024680
                strokeColor = 863942399
                corner = view.resources.getDimension(R.dimen.corner_radius_card)
            } else if (crntOutline) {
                elev = 2f
                fillColor = -401928427
                strokeColor = 1283372799
                corner = view.resources.getDimension(R.dimen.corner_radius_card)
            } else {
                elev = 0f
                fillColor = densityDpi
                strokeColor = 0
                corner = 0f
            }

            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = corner

            // Only the RGB part of the chosen fill is kept, and the alpha is then picked
            // separately. Example: a fill of 0x80123456 with "opaque" becomes 0xFF123456; with any
            // value other than "transparent" or "opaque" it stays 0x80.
            val source = fillColor and 0xFFFFFF
            val source2 = when (captionVisibility) {
                "transparent" -> 136
                "opaque" -> 0xFF
                else -> fillColor ushr 24 and 0xFF
            }

            gradientDrawable.setColor(source2 shl 24 or source)

            // elev is above zero only for the three named styles, so only they get the 1 dp
            // stroke. Its colour comes from colorForStyle, which applies the same visibility rule
            // to the stroke alpha.
            if (elev > 0) {
                gradientDrawable.setStroke(dpToPx(view, 1f), colorForStyle(strokeColor, captionVisibility))
            } else {
                gradientDrawable.setStroke(0, 0)
            }

            view.background = gradientDrawable
            // The view is reset to full opacity, which undoes any alpha that applyItemStyle set
            // earlier, such as its 0.98 for idle cards.
            view.alpha = 1f
        }

        /**
         * Styles a list item's drawable, scale, alpha and elevation from its style, the flags
         * reflectToCard, glow and chActive, and UiFlags.highContrast. Five outcomes are possible:
         * chActive with reflectToCard; chActive without it; and, when not chActive, reflectToCard,
         * glow, or idle. The mask only affects bits 0x10, 0x20, 0x40, 0x80, 0x400 and 0x800.
         */
        @JvmStatic
        fun applyItemStyle(
            view: View, drawable: GradientDrawable, style: String,
            reflectToCard: Boolean, showChGlow: Boolean,
            scaleChUp: Boolean, itemRadius: Float,
            bgColor: Int, offScale: Float,
            stroke: Int, focusStrokeColor: Int, cardScale: Float,
            defaultsMask: Int
        ) {
            // Each set bit of defaultsMask replaces the matching argument with its default value.
            val glow = if ((defaultsMask and 0x10) != 0) false else showChGlow
            // Example: a mask of 0x440 takes the radius from R.dimen.corner_radius_item and sets
            // the stroke width to 2 under high contrast or 0 otherwise, while every other argument
            // is used as passed.
            val chActive = if ((defaultsMask and 0x20) != 0) false else scaleChUp
            val radius = if ((defaultsMask and 0x40) != 0) {
                view.resources.getDimension(R.dimen.corner_radius_item)
            } else itemRadius
            var idleColor = if ((defaultsMask and 0x80) != 0) 0 else bgColor
            var strokeWidth = if ((defaultsMask and 0x400) != 0) (if (UiFlags.highContrast) 2 else 0) else stroke
            var focusColor = if ((defaultsMask and 0x800) != 0) {
                if (UiFlags.highContrast) -867136257 else 0
            } else focusStrokeColor

            val crntCard = style == "card"
            val crntBroadcast = style == "broadcast"
            val crntOutline = style == "outline"
            val highContrast = UiFlags.highContrast

            // The fill depends on style and contrast. A card under high contrast has no entry of
            // its own, so it falls through to the plain high-contrast colour.
            var fillColor = when {
                crntCard && !highContrast -> 608663764
                crntBroadcast && highContrast -> 437659194
                crntBroadcast -> 303307298
                crntOutline && highContrast -> 303770434
                crntOutline -> 236331058
                highContrast -> 1079020799
                else -> 441486591
            }

            drawable.shape = GradientDrawable.RECTANGLE
            // Broadcast and outline items always use the card corner dimension. For them
            // itemRadius and mask bit 0x40 have no effect.
            drawable.cornerRadius = if (crntBroadcast || crntOutline) {
                view.resources.getDimension(R.dimen.corner_radius_card)
            } else radius

            var scale = 1f
            var lineColor = -856318453
            var elev = 0f
            val alpha: Float

            // In this branch, and in the final else branch, lineColor keeps its initial value, so
            // the stroke colour does not depend on style and focusStrokeColor is not used.
            if (chActive && reflectToCard) {
                strokeWidth = dpToPx(view, 2f)
                // A card scales by cardScale, outline and broadcast stay at 1, and unstyled items
                // use offScale.
                scale = if (crntCard) cardScale else if (crntOutline || crntBroadcast) 1f else offScale
                if (crntCard) {
                    // A 6 dp elevation is converted to pixels by hand through the display density.
                    // Only cards are lifted.
                    elev = view.resources.displayMetrics.density * 6f
                }
                alpha = 1f
                fillColor = 871734795
            } else if (!chActive) {
                // For unstyled items neither chain below matches. The stroke width and focus
                // colour then remain the argument values or their mask defaults, which makes this
                // the only branch where those arguments reach the drawable.
                if (reflectToCard) {
                    if (crntCard) {
                        strokeWidth = dpToPx(view, 1f)
                    } else if (crntBroadcast && highContrast) {
                        strokeWidth = dpToPx(view, 3f)
                    } else if (crntBroadcast) {
                        strokeWidth = dpToPx(view, 2f)
                    } else if (crntOutline && highContrast) {
                        strokeWidth = dpToPx(view, 3f)
                    } else if (crntOutline) {
                        strokeWidth = dpToPx(view, 2f)
                    }
                    if (crntCard) {
                        focusColor = -8472833
                    } else if (crntBroadcast && highContrast) {
                        focusColor = -1379329
                    } else if (crntBroadcast) {
                        focusColor = -11497217
                    } else if (crntOutline && highContrast) {
                        focusColor = -1
                    } else if (crntOutline) {
                        focusColor = -4729345
                    }
                    scale = if (crntCard) cardScale else if (crntOutline || crntBroadcast) 1f else offScale
                    if (crntCard) {
                        elev = view.resources.displayMetrics.density * 6f
                    }
                    alpha = 1f
                    lineColor = focusColor
                } else if (glow) {
                    fillColor = when {
                        crntCard -> 304298583
                        crntBroadcast -> 303439916
                        crntOutline -> 219357235
                        else -> 439669657
                    }
                    strokeWidth = when {
                        crntCard -> dpToPx(view, 1f)
                        crntBroadcast -> dpToPx(view, 1f)
                        crntOutline -> dpToPx(view, 1f)
                        else -> 0
                    }
                    lineColor = when {
                        crntCard -> 352321535
                        crntBroadcast -> 541748630
                        crntOutline -> 1082046207
                        else -> 0
                    }
                    alpha = 1f
                } else {
                    // Styled items replace idleColor with a fixed colour. Unstyled items keep
                    // bgColor, or 0 when mask bit 0x80 is set, and that value becomes the fill
                    // below.
                    if (crntCard) {
                        idleColor = 269160214
                    } else if (crntBroadcast) {
                        idleColor = 135008280
                    } else if (crntOutline) {
                        idleColor = 67108864
                    }
                    strokeWidth = when {
                        crntCard -> dpToPx(view, 1f)
                        crntBroadcast -> dpToPx(view, 1f)
                        crntOutline -> dpToPx(view, 1f)
                        else -> 0
                    }
                    lineColor = when {
                        crntCard -> 352321535
                        crntBroadcast -> 541748630
                        crntOutline -> 1082046207
                        else -> 0
                    }
                    // An idle card is drawn very slightly translucent; every other outcome sets
                    // alpha to 1.
                    alpha = if (crntCard) {
                        0.98f
                    } else {
                        1f
                    }
                    fillColor = idleColor
                }
            } else {
                // With chActive but without reflectToCard, each style gets the same 1 dp stroke,
                // fixed fill and no scaling.
                strokeWidth = dpToPx(view, 1f)
                alpha = 1f
                fillColor = 871734795
            }

            drawable.setColor(fillColor)

            // A width of zero clears the stroke, so a stroke left over from an earlier call on the
            // same drawable does not remain.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, lineColor)
            } else {
                drawable.setStroke(0, 0)
            }

            view.background = drawable
            // Scale, alpha and translationZ are written on every call. A later call therefore
            // resets what an earlier one set, for example back to scale 1 and zero elevation.
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = alpha
            view.translationZ = elev
        }

        @JvmStatic
        fun dpToPx(view: View, dp: Float): Int = (dp * view.resources.displayMetrics.density).toInt().coerceAtLeast(1)

        /**
         * Switches the database to incremental auto-vacuum if it is not in that mode already.
         * Every failure is caught here, so callers never see an exception and the database keeps
         * its previous mode.
         */
        @JvmStatic
        fun enableIncrementalVacuum(wk: MaintenanceDao) {
            try {
                val cursor = wk.query("PRAGMA auto_vacuum")
                val currentMode = if (cursor.moveToFirst()) cursor.getInt(0) else 0
                cursor.close()
                // 2 = INCREMENTAL mode
                if (currentMode != 2) {
                    // Setting auto_vacuum requires a full VACUUM rebuild on existing databases
                    wk.execSQL("PRAGMA auto_vacuum = INCREMENTAL")
                    // SQLite refuses VACUUM inside an open transaction. A failure of that kind
                    // ends up in the catch block like any other error.
                    wk.execSQL("VACUUM")
                }
            } catch (e: Exception) {
                val message = e.message
                StringBuilder("enableIncrementalVacuum failed: ").append(message)
            }
        }

        @JvmStatic
        fun ensureEpgSearchIndex(wk: MaintenanceDao) {
            // Creates the EPG full-text index; if it cannot be read, it is recreated and rebuilt.
            try {
                // The fts4 table uses epg as its external content table, so it indexes titles
                // without storing its own copy of the text. The three triggers keep it in step by
                // rowid on insert, delete and update.
                wk.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS epg_fts \nUSING fts4(title, content='epg', tokenize=unicode61)")
                wk.execSQL("CREATE TRIGGER IF NOT EXISTS epg_ai AFTER INSERT ON epg BEGIN\n    INSERT INTO epg_fts(docid, title) VALUES (new.rowid, new.title);\n    END")
                wk.execSQL("CREATE TRIGGER IF NOT EXISTS epg_ad AFTER DELETE ON epg BEGIN\n    DELETE FROM epg_fts WHERE docid = old.rowid;\n    END")
                wk.execSQL("CREATE TRIGGER IF NOT EXISTS epg_au AFTER UPDATE ON epg BEGIN\n    DELETE FROM epg_fts WHERE docid = old.rowid;\n    INSERT INTO epg_fts(docid, title) VALUES (new.rowid, new.title);\n    END")
                // Reading the FTS4 shadow table works as a health probe: if the virtual table or
                // its segments cannot be read, the query throws and control falls through to the
                // rebuild below.
                val cursor = wk.query("SELECT COUNT(*) FROM epg_fts_segdir")
                cursor.use { it.moveToFirst() }
                // This return on success is what keeps the drop-and-rebuild path from running on
                // every call.
                return
            } catch (e: Exception) {
                e.message
            }
            try {
                wk.execSQL("DROP TRIGGER IF EXISTS epg_ai")
                wk.execSQL("DROP TRIGGER IF EXISTS epg_ad")
                wk.execSQL("DROP TRIGGER IF EXISTS epg_au")
                wk.execSQL("DROP TABLE IF EXISTS epg_fts")
                wk.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS epg_fts \nUSING fts4(title, content='epg', tokenize=unicode61)")
                wk.execSQL("CREATE TRIGGER IF NOT EXISTS epg_ai AFTER INSERT ON epg BEGIN\n    INSERT INTO epg_fts(docid, title) VALUES (new.rowid, new.title);\n    END")
                wk.execSQL("CREATE TRIGGER IF NOT EXISTS epg_ad AFTER DELETE ON epg BEGIN\n    DELETE FROM epg_fts WHERE docid = old.rowid;\n    END")
                wk.execSQL("CREATE TRIGGER IF NOT EXISTS epg_au AFTER UPDATE ON epg BEGIN\n    DELETE FROM epg_fts WHERE docid = old.rowid;\n    INSERT INTO epg_fts(docid, title) VALUES (new.rowid, new.title);\n    END")
                // The 'rebuild' command repopulates the index from every existing row of epg.
                // Without it, the recreated table would only know rows written from now on.
                wk.execSQL("INSERT INTO epg_fts(epg_fts) VALUES('rebuild')")
            } catch (e: Exception) {
                val message = e.message
                StringBuilder("FTS recreation failed, removing: ").append(message)
                // The triggers are dropped together with the table. Otherwise a trigger that
                // inserts into a missing epg_fts would make every insert, update or delete on epg
                // fail. Errors from this final cleanup are ignored.
                try {
                    wk.execSQL("DROP TRIGGER IF EXISTS epg_ai")
                    wk.execSQL("DROP TRIGGER IF EXISTS epg_ad")
                    wk.execSQL("DROP TRIGGER IF EXISTS epg_au")
                    wk.execSQL("DROP TABLE IF EXISTS epg_fts")
                } catch (e2: Exception) {
                }
            }
        }

        /**
         * Returns the process-wide image loader and builds it on first use with double-checked
         * locking. The volatile first read avoids the lock once the loader exists, and the second
         * read inside the lock stops two threads from both building one.
         */
        @JvmStatic
        fun requestLoader(context: Context): RequestLoader {
            val loader = requestDelegate
            if (loader != null) {
                return loader
            }
            synchronized(KIND_3) {
                val current = requestDelegate
                if (current == null) {
                    // The application context is used so that the cached loader does not keep the
                    // caller's Activity alive.
                    val app = context.applicationContext
                    // The app's own loader (ImageLoader.kt): memory cache an eighth of the heap,
                    // disk cache in cacheDir/image_cache, the app's shared HTTP client.
                    val created = RequestLoader(app, ImageOptionsDefaults.DEFAULT,
                        lazy { object : android.util.LruCache<String, android.graphics.Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
                            override fun sizeOf(key: String, value: android.graphics.Bitmap) = value.allocationByteCount
                        } },
                        lazy { CacheStore(java.io.File(app.cacheDir, "image_cache"), 50L shl 20) },
                        lazy { TlsClientFactory.INSTANCE.getClient(app) }, Components(), LoaderOptions())
                    requestDelegate = created
                    return created
                }
                return current
            }
        }

        @JvmStatic
        fun readPreferences(source: ByteSource): MutablePrefs {
            val input = source.inputStream()
            val preferencesProto = try {
                PreferenceMapProto.parseFrom(input)
            } catch (e: ProtoParseException) {
                throw PrefsCorruptionException("Unable to parse preferences proto.", e)
            }
            val mutablePreferences = mutablePreferencesOf()
            mutablePreferences.putAll() // with no pairs, only DataStore's internal checkNotFrozen runs

            // Each entry's value case is turned into a code through ValueCaseMappings.table,
            // indexed by the enum ordinal. Codes 1 to 8 pick the typed key under which the value
            // is stored.
            for ((key, value) in preferencesProto.getPreferencesMap()) {
                val name = key as String
                val prefValue = value as PrefValue
                val valueCase = prefValue.getValueCase()
                // A null value case maps to -1 and is treated as corruption, like case 9. Any case
                // the table does not map falls through to NoWhenBranchMatchedException.
                when (if (valueCase == null) -1 else ValueCaseMappings.table[valueCase.ordinal]) {
                    -1 -> throw PrefsCorruptionException("Value case is null.", null)
                    1 -> mutablePreferences.set(booleanPreferencesKey(name), prefValue.getBoolean())
                    2 -> mutablePreferences.set(floatPreferencesKey(name), prefValue.getFloat())
                    3 -> mutablePreferences.set(doublePreferencesKey(name), prefValue.getDouble())
                    4 -> mutablePreferences.set(intPreferencesKey(name), prefValue.getInteger())
                    5 -> mutablePreferences.set(longPreferencesKey(name), prefValue.getLong())
                    6 -> {
                        val prefKey = stringPreferencesKey(name)
                        val text = prefValue.getString()
                        mutablePreferences.set(prefKey, text)
                    }
                    7 -> {
                        val prefKey = stringSetPreferencesKey(name)
                        val strings = prefValue.getStringSet().getStringsList()
                        // The repeated strings become a Set, so duplicate entries in the file
                        // collapse into one.
                        mutablePreferences.set(prefKey, strings.toSet())
                    }
                    8 -> {
                        val prefKey = byteArrayPreferencesKey(name)
                        val bytes = prefValue.getBytes()
                        val size = bytes.size()
                        val array: ByteArray
                        // An empty value shares one constant empty array. Any other value is
                        // copied into a new array of its own.
                        if (size == 0) {
                            array = ProtoConstants.EMPTY_BYTE_ARRAY
                        } else {
                            array = ByteArray(size)
                            bytes.copyTo(array, 0)
                        }
                        mutablePreferences.set(prefKey, array)
                    }
                    9 -> throw PrefsCorruptionException("Value not set.", null)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val values = mutablePreferences.asMap()
            return mutablePreferences.toPreferences() as MutablePrefs
        }

        @JvmStatic
        fun transitionState(state: SeekState?, active: Boolean, ready: Boolean, offsetMs: Long): StateResult {
            if (state == null) return StateResult(null)
            val phase = state.phase

            if (active && ready && state.position > 0) {
                val rawPos = state.position + maxOf(offsetMs, 0L)
                val prevPos = state.pendingPosition
                val previewState = SeekPhase.Preview

                return if (prevPos != null && phase == SeekPhase.AwaitingConfirmation) {
                    // A pending seek counts as landed once the player is within 1500 ms of it.
                    // Example: pending 60,000 and raw 61,200 differ by 1,200, so the state turns
                    // Idle and shows 61,200; at raw 65,000 the display stays at 60,000 and the
                    // phase does not change.
                    if (abs(rawPos - prevPos) <= 1500L) {
                        StateResult(state.copy(rawPosition = rawPos, displayPosition = rawPos, pendingPosition = null, phase = SeekPhase.Idle))
                    } else {
                        StateResult(state.copy(rawPosition = rawPos, displayPosition = prevPos))
                    }
                } else if (prevPos != null && phase == previewState) {
                    // In preview the display stays pinned to the pending position while
                    // rawPosition keeps tracking the player.
                    StateResult(state.copy(rawPosition = rawPos, displayPosition = prevPos, pendingPosition = prevPos, phase = previewState))
                } else {
                    StateResult(state.copy(rawPosition = rawPos, displayPosition = rawPos, pendingPosition = null, phase = SeekPhase.Idle))
                }
            }
            return StateResult(state)
        }

        @JvmStatic
        fun colorForStyle(color: Int, captionVisibility: String): Int {
            val alpha = when (captionVisibility) {
                "transparent" -> 20
                "opaque" -> 51
                else -> color ushr 24 and 0xFF
            }
            return alpha shl 24 or 0x7EB6FF
        }

        @JvmStatic
        fun writePreferences(prefs: Any, sink: ByteSink) {
            val entries = (prefs as MutablePrefs).asMap()
            val mapBuilder = PreferenceMapProto.newBuilder()
            for ((key, value) in entries) {
                val name = (key as PrefKey<*>).name
                val protoValue: PrefValue
                if (value is Boolean) {
                    val builder = PrefValue.newBuilder()
                    builder.setBoolean(value)
                    protoValue = builder.build() as PrefValue
                } else if (value is Float) {
                    val builder = PrefValue.newBuilder()
                    builder.setFloat(value)
                    protoValue = builder.build() as PrefValue
                } else if (value is Double) {
                    val builder = PrefValue.newBuilder()
                    builder.setDouble(value)
                    protoValue = builder.build() as PrefValue
                } else if (value is Int) {
                    val builder = PrefValue.newBuilder()
                    builder.setInteger(value)
                    protoValue = builder.build() as PrefValue
                } else if (value is Long) {
                    val builder = PrefValue.newBuilder()
                    builder.setLong(value)
                    protoValue = builder.build() as PrefValue
                } else if (value is String) {
                    val builder = PrefValue.newBuilder()
                    builder.setString(value)
                    protoValue = builder.build() as PrefValue
                } else if (value is Set<*>) {
                    val builder = PrefValue.newBuilder()
                    val setBuilder = StringSetProto.newBuilder()
                    @Suppress("UNCHECKED_CAST")
                    setBuilder.addAllStrings(value as Set<String>)
                    builder.setStringSet(setBuilder.build() as StringSetProto)
                    protoValue = builder.build() as PrefValue
                } else {
                    if (value !is ByteArray) {
                        throw IllegalStateException("PreferencesSerializer does not support type: " + value!!.javaClass.name)
                        return
                    }
                    val builder = PrefValue.newBuilder()
                    val bytes = ProtoBytes.copyFrom(value, 0, value.size)
                    builder.setBytes(bytes)
                    protoValue = builder.build() as PrefValue
                }
                mapBuilder.putPreferences(name, protoValue)
            }
            val message: androidx.datastore.preferences.protobuf.AbstractMessageLite<*, *> = mapBuilder.build() as PreferenceMapProto
            val output = sink.outputStream()
            val serializedSize = message.serializedSize
            // The encoder buffer is the message size, capped at 4 KiB. Example: a 300-byte message
            // gets a 300-byte buffer, and a 10,000-byte message is written through a 4,096-byte
            // buffer.
            val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
            val encoder = ProtoOutputEncoder.newInstance(output, bufferSize)
            message.writeTo(encoder)
            if (encoder.totalBytesWritten > 0) {
                // The flush is skipped when nothing was written, as for an empty preferences map.
                encoder.flush() // writes out what the encoder's buffer still holds
            }
        }
    }

    /**
     * Builds the decoder for one of five metadata MIME types. A null or unlisted type throws
     * IllegalArgumentException, so callers check supportsFormat first. The ID3 decoder is built
     * with no frame filter.
     */
    override fun createDecoder(format: MetadataFormat): MetadataDecoder {
        val mimeType = format.sampleMimeType
        when {
            mimeType != null -> {
                when (mimeType) {
                    "application/vnd.dvb.ait" -> return AppInfoTableDecoder()
                    "application/x-icy" -> return IcyDecoder()
                    "application/id3" -> return Id3Decoder(null)
                    "application/x-emsg" -> return EventMessageDecoder()
                    "application/x-scte35" -> return SpliceInfoDecoder()
                }
            }
        }

        throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: $mimeType")
    }

    override fun getCryptoType(format: MetadataFormat): Int {
        // The values match media3's C.CRYPTO_TYPE_UNSUPPORTED for content carrying DRM data and
        // C.CRYPTO_TYPE_NONE for everything else.
        return if (format.drmInitData != null) 1 else 0
    }

    /** DrmSessionManager's member: as media3's DRM_UNSUPPORTED, an error session for DRM content. */
    override fun acquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?, format: MetadataFormat
    ): DrmSession? = DrmSessionHandler.DRM_UNSUPPORTED.acquireSession(eventDispatcher, format)

    /**
     * Returns the shared AppDatabase and builds it on first use. The fast path reads
     * AppDatabase.instance without a lock; the second check inside synchronized(this) stops a
     * caller that waited on the lock from building a second copy.
     */
    fun getDatabase(context: Context): AppDatabase {
        val current = AppDatabase.instance
        if (current != null) {
            return current
        }
        synchronized(this) {
            val existing = AppDatabase.instance
            if (existing != null) {
                return existing
            }
            val applicationContext = context.applicationContext
            if ("teamplayer.db".isBlank()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            val builder = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "teamplayer.db")
            builder.addMigrations(
                AppDatabase.migration1, AppDatabase.migration19, AppDatabase.migration2, AppDatabase.migration3,
                AppDatabase.migration4, AppDatabase.migration5, AppDatabase.migration6, AppDatabase.migration7,
                AppDatabase.migration8, AppDatabase.migration9, AppDatabase.migration10, AppDatabase.migration11,
                AppDatabase.migration12, AppDatabase.migration13, AppDatabase.migration14, AppDatabase.migration15,
                AppDatabase.migration16, AppDatabase.migration17, AppDatabase.migration18
            )
            // Versions 1 to 4 are dropped and recreated instead of migrated.
            val versions = intArrayOf(1, 2, 3, 4)
            for (i in 0 until 4) {
                val version = versions[i]
                builder.fallbackToDestructiveMigrationFrom(false, version)
            }
            // Upgrades from any other version that has no migration path also recreate the
            // database instead of failing to open.
            builder.fallbackToDestructiveMigration(false)
            val callback = DatabaseOpenCallback()
            builder.addCallback(callback)
            val database = builder.build() as AppDatabase
            val appContext = context.applicationContext
            // compareAndSet lets only the first build in the process queue the startup
            // DispatchRunnable. The runnable is given the database directly, so it does not rely
            // on the instance field set below.
            if (AppDatabase.startupTaskScheduled.compareAndSet(false, true)) {
                AppDatabase.startupExecutor.execute(DispatchRunnable(appContext, 1, database))
            }
            // The instance is published only after configuration and the startup scheduling, so
            // readers on the fast path never see a database that is half set up.
            AppDatabase.instance = database
            return database
        }
    }

    fun stop() {
    }

    /**
     * DrmSessionManager's release hook; this manager keeps no sessions, so there is nothing to
     * free.
     */
    override fun release() {
    }

    override fun toString(): String {
        // Only kinds 13 and 14 have fixed names; every other kind uses the default object string.
        return when (kind) {
            13 -> "NoDeclaredBrand"
            14 -> "coil.request.NullRequestData"
            else -> super.toString()
        }
    }

    /**
     * The player is ignored because this manager keeps no state for each player.
     */
    override fun setPlayer(looper: Looper, player: PlayerHandle) {
    }

    /**
     * Matches the same five MIME types that createDecoder handles.
     */
    override fun supportsFormat(format: MetadataFormat): Boolean {
        // A null MIME type matches none of the constants, so formats without a sample MIME type
        // report unsupported.
        val msgType = format.sampleMimeType
        return "application/id3" == msgType || "application/x-emsg" == msgType || "application/x-scte35" == msgType ||
            "application/x-icy" == msgType || "application/vnd.dvb.ait" == msgType
    }

    /**
     * Pings the host's /v1/ping endpoint count times and returns (median latency, mean jitter) in
     * milliseconds, each rounded to one decimal. Failed pings are skipped. If none succeed,
     * including when count is 0 or less, it throws "Ping failed". execute() blocks the calling
     * thread; only the pause between pings suspends.
     */
    suspend fun measureLatency(httpClient: HttpClient, host: String, count: Int): PairKey<Double, Double> {
        val latencies = mutableListOf<Double>()

        // Warm-up request; its timing is not recorded.
        try {
            val builder = RequestBuilder()
            builder.url("$host/v1/ping")
            builder.get()
            val request = builder.build()

            // The warm-up result is discarded and its failures are ignored, so only the loop can
            // decide whether the host is reachable.
            httpClient.newCall(request).execute().close()
        } catch (e: Exception) {
        }

        for (attempt in 1..count) {
            try {
                val start = System.nanoTime()
                val builder = RequestBuilder()
                builder.url("$host/v1/ping")
                builder.get()
                val request = builder.build()

                val httpCall = httpClient.newCall(request)

                httpCall.execute().close()

                val latencyInMillis = (System.nanoTime() - start) / 1e6

                latencies += latencyInMillis
                // The 100 ms pause follows successful pings only. It sits inside the try, so a
                // cancellation it raises reaches the rethrow below.
                delay(100L)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the catch-all below cannot swallow it and keep
                // the coroutine running.
                throw e
            } catch (e: Exception) {
            }
        }

        if (latencies.isEmpty()) throw Exception("Ping failed")

        val sorted = latencies.sorted()
        // For an even count the median averages the two middle values. Example: 10, 20, 30, 40
        // give 25; 10, 30, 20 sort to give 20.
        val medianInMillis = if (sorted.size % 2 == 0) {
            (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2
        } else {
            sorted[sorted.size / 2]
        }

        val jitter = if (latencies.size > 1) {
            var sumDiff = 0.0
            // Jitter is the mean absolute difference between pings next to each other in time,
            // taken in the order recorded rather than sorted. Example: 10, 30, 20 give (20 + 10) /
            // 2 = 15.
            for (i in 1 until latencies.size) {
                sumDiff += abs(latencies[i] - latencies[i - 1])
            }
            sumDiff / (latencies.size - 1)
        } else 0.0

        return PairKey(
            (medianInMillis * 10).roundToInt() / 10.0,
            (jitter * 10).roundToInt() / 10.0
        )
    }

    override fun onMenuClosed(menu: MenuModel, allMenusClosing: Boolean) {
    }

    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        // Returns false, reporting the submenu event as not handled.
        return false
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        // The match uses only the class-name prefix, so every SSLSocket class from that package
        // qualifies, including subclasses.
        return socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    @Throws(NoSuchMethodException::class)
    override fun create(socket: SSLSocket): SslSocketAdapter {
        // The type is declared as Class<in SSLSocket> so that the loop can step up to
        // superclasses.
        var type: Class<in SSLSocket> = socket.javaClass
        val socketType = type
        // The loop walks up to the class whose simple name is OpenSSLSocketImpl, so the adapter
        // targets that class rather than the concrete socket subclass. Reaching the top of the
        // hierarchy without finding it throws AssertionError.
        while (type.simpleName != "OpenSSLSocketImpl") {
            type = type.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketType")
        }
        return ReflectiveSocketAdapter(type)
    }
}
