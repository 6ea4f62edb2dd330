package unnamed

import coil.size.Size

/**
 * The interceptors from index on, for one request at the resolved size.
 */
class InterceptorChain(
    val initialRequest: ImageRequest,
    val interceptors: List<ImageInterceptor>,
    val index: Int,
    val request: ImageRequest,
    val size: Size
) {
    suspend fun proceed(request: ImageRequest): RequestResult =
        interceptors[index].intercept(InterceptorChain(initialRequest, interceptors, index + 1, request, size))
}
