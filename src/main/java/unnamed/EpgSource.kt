package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Where [EpgRepository] gets the guide from: one channel's programmes from the backend's
 * per-channel guide (EpgStoreTask with EpgFeed) and the whole XMLTV file (XmltvBulkLoader), both
 * over [client]. The repository attaches itself on creation.
 */
class EpgSource(private val client: OkHttpClient) {
    lateinit var repository: EpgRepository

    /** Replaces the stored programmes of [channelId] with those of the guide at [key]. */
    suspend fun loadChannel(channelId: String, key: String) {
        EpgStoreTask(repository, key, channelId).storeList()
    }

    /**
     * Loads the XMLTV file at [key] into the guide, clearing the stored one first when [force],
     * keeping [days] days of past programmes and, with a [channelFilter], only those channels;
     * gives the number of programmes stored.
     */
    suspend fun loadXmltv(key: String, force: Boolean, days: Int, channelFilter: Set<String>?): Int =
        coroutineScope { XmltvBulkLoader(repository, key, force, days, channelFilter).run(this) }

    /** The body of a GET of [url] as text; IOException on a failed request or a non-2xx answer. */
    fun fetch(url: String): String {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: $url")
            return response.body?.string() ?: throw IOException("Empty answer: $url")
        }
    }

    /**
     * Downloads [url] to [target], reporting the bytes to [listener]; on failure throws and leaves
     * [target] as it may be (the caller deletes it).
     */
    fun downloadToFile(url: String, target: File, listener: DownloadProgressListener?) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: $url")
            val body = response.body ?: throw IOException("Empty answer: $url")
            val total = body.contentLength()
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        listener?.onProgress(done, total)
                    }
                }
            }
        }
    }
}
