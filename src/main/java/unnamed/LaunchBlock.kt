package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body enqueue starts in the loader's scope: runs the request with ImageLoader.executeRequest.
 * completion and flags are not used.
 */
class LaunchBlock(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest,
    completion: Continuation<*>?,
    flags: Int
) : suspend (CoroutineScope) -> RequestResult {

    override suspend fun invoke(scope: CoroutineScope): RequestResult =
        ImageLoader.executeRequest(imageLoader, request)
}
