package unnamed

/**
 * One step of the image loader's chain: it may answer itself or pass the (changed) request on with
 * chain.proceed. The loader's EngineInterceptor is always the last step.
 */
fun interface ImageInterceptor {
    suspend fun intercept(chain: InterceptorChain): RequestResult
}
