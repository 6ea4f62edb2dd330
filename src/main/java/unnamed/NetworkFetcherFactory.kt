/*
 * Serves http and https Uris for Coil: createPresenterInstance returns a Fetcher that calls fetch
 * only when run. fetch tries the disk cache first, then runs the OkHttp call through await and
 * checks the response. It then either streams the body straight out or writes it into a cache
 * entry and rereads it through cached.
 */
package unnamed

import android.net.Uri
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.network.HttpException
import coil.request.Options
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Fetches http(s) Uris with OkHttp through the disk cache: an entry cached under the request's
 * disk cache key (else the URL) is read from disk; otherwise the response is downloaded, stored
 * (file 0: its content type, file 1: the body) and read back from the cache. With
 * respectCacheHeaders a response marked no-store is not stored. A response that is not a success
 * throws HttpException.
 */
class NetworkFetcherFactory(
    private val callFactory: Lazy<Call.Factory>,
    private val diskCache: Lazy<CacheStore?>,
    private val respectCacheHeaders: Boolean
) : LoaderFactory {

    override fun createPresenterInstance(data: Any, options: Options): Fetcher? {
        val uri = data as Uri
        if (uri.scheme != "http" && uri.scheme != "https") return null
        return Fetcher { fetch(uri.toString(), options) }
    }

    private suspend fun fetch(url: String, options: Options): FetchResult {
        // Without a disk cache key, the full URL, query included, is the key.
        val key = options.diskCacheKey ?: url
        val cache = diskCache.value
        if (cache != null && options.diskCachePolicy.readEnabled) {
            cache.get(key)?.let { return cached(cache, it, DataSource.DISK, options) }
        }
        // With network reads off, a disk miss throws IllegalStateException here.
        check(options.networkCachePolicy.readEnabled) { "The request may not use the network and $url is not in the disk cache." }
        val response = callFactory.value.newCall(
            Request.Builder().url(url).headers(options.headers).build()
        ).await()
        // Any non-2xx code, e.g. 404, closes the response to free its connection, then throws.
        if (!response.isSuccessful) {
            response.close()
            throw HttpException(response)
        }
        val body = response.body ?: run { response.close(); throw IllegalStateException("The response of $url has no body.") }
        // Content-Type parameters are dropped, e.g. "image/png; charset=x" gives "image/png";
        // without the header, the type is guessed from the URL minus its query.
        val mimeType = body.contentType()?.let { "${it.type}/${it.subtype}" }
            ?: UriSourceLoader.mimeTypeOf(url.substringBefore('?'))
        val store = !(respectCacheHeaders && response.cacheControl.noStore)
        val editor = if (cache != null && options.diskCachePolicy.writeEnabled && store) cache.edit(key) else null
        if (cache == null || editor == null) {
            // On the uncached path the body goes out unread, and the response stays open for its
            // reader.
            return SourceResult(ImageSource(body.source(), options.context), mimeType, DataSource.NETWORK)
        }
        // use closes the response after writing, so the result is read back from the entry.
        response.use {
            try {
                // A missing type is stored as an empty string, which cached turns back into null.
                cache.fileSystem.writeSink(editor.newSource(0)).buffer().use { it.writeUtf8(mimeType ?: "") }
                cache.fileSystem.writeSink(editor.newSource(1)).buffer().use { it.writeAll(body.source()) }
                editor.commit(true)
            } catch (e: Exception) {
                // A failure in either write goes to commit(false) and is rethrown.
                editor.commit(false)
                throw e
            }
        }
        val entry = cache.get(key) ?: throw IllegalStateException("$url was not kept in the disk cache.")
        return cached(cache, entry, DataSource.NETWORK, options)
    }

    private fun cached(cache: CacheStore, entry: EditorOwner, dataSource: DataSource, options: Options): FetchResult {
        val mimeType = cache.fileSystem.readSource(entry.cleanFiles[0]).buffer().use { it.readUtf8() }
        return SourceResult(
            ImageSource(cache.fileSystem.readSource(entry.cleanFiles[1]).buffer(), options.context),
            mimeType.ifEmpty { null },
            dataSource
        )
    }

    /**
     * Bridges OkHttp's callback to a suspend call; cancelling the coroutine cancels the call.
     */
    private suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) = continuation.resume(response)
            override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
        })
    }
}
