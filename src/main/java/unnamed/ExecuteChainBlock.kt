package unnamed

import android.graphics.Bitmap
import coil.EventListener
import coil.size.Size
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body executeRequest runs on the request's interceptor dispatcher: the loader's interceptor
 * chain from its first step. The event listener, the cached placeholder and completion are not
 * used.
 */
class ExecuteChainBlock(
    private val request: ImageRequest,
    private val imageLoader: ImageLoader,
    private val size: Size,
    eventListener: EventListener,
    placeholder: Bitmap?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> RequestResult {

    override suspend fun invoke(scope: CoroutineScope): RequestResult =
        InterceptorChain(request, imageLoader.interceptors, 0, request, size).proceed(request)
}
