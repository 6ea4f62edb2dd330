package unnamed

import android.graphics.drawable.BitmapDrawable
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The last step of the chain, which loads the image: maps the data, looks it up in the memory
 * cache by its key and size, else fetches it (on the fetcher dispatcher; the first fetcher that
 * answers wins) and decodes it (on the decoder dispatcher), and keeps the bitmap in the memory
 * cache. Any failure but cancellation ends in the request's FailureResult.
 */
class EngineInterceptor(
    private val imageLoader: ImageLoader,
    @JvmField val systemCallbacks: SystemCallbacks,
    private val requestDelegate: RequestDelegate
) : ImageInterceptor {

    override suspend fun intercept(chain: InterceptorChain): RequestResult {
        val request = chain.request
        try {
            val options = requestDelegate.options(request, chain.size)
            val components = imageLoader.components
            val data = components.map(request.data, options)
            val memoryKey = components.key(data, options)?.let { "$it#${chain.size}" }
            val memoryCache = imageLoader.memoryCache.value
            if (memoryKey != null && memoryCache != null && request.memoryCachePolicy.readEnabled) {
                memoryCache.get(memoryKey)?.let {
                    return SuccessResult(request, BitmapDrawable(request.context.resources, it), DataSource.MEMORY_CACHE)
                }
            }
            val fetched: FetchResult = withContext(request.fetcherDispatcher) {
                val fetchers = components.newFetchers(data, options)
                check(fetchers.isNotEmpty()) { "Unable to create a fetcher that supports: $data" }
                var result: FetchResult? = null
                for (fetcher in fetchers) {
                    result = fetcher.fetch()
                    if (result != null) break
                }
                result ?: throw IllegalStateException("No fetcher could fetch: $data")
            }
            val success = when (fetched) {
                is DrawableResult -> SuccessResult(request, fetched.drawable, fetched.dataSource)
                is SourceResult -> {
                    val decoder = components.decoders.firstOrNull()
                        ?: throw IllegalStateException("Unable to create a decoder that supports: $data")
                    val drawable = withContext(request.decoderDispatcher) { decoder.decode(fetched, options) }
                    SuccessResult(request, drawable, fetched.dataSource)
                }
            }
            val drawable = success.value
            if (memoryKey != null && memoryCache != null && request.memoryCachePolicy.writeEnabled && drawable is BitmapDrawable) {
                memoryCache.put(memoryKey, drawable.bitmap)
            }
            return success
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            return RequestDelegate.errorResult(request, e)
        }
    }
}
