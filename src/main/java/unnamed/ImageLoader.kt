package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * Loads images through a coroutine scope and a component set built once here. The caller's
 * interceptors, mappers, keyers, fetchers and decoders are copied first and the built-in entries
 * are appended after them, so the caller's entries always come earlier in each list.
 */
class ImageLoader(
    val context: Context,
    val options: ImageOptions,
    val memoryCache: LazyValue,
    diskCache: LazyValue,
    callFactory: LazyValue,
    componentRegistry: Components,
    val loaderOptions: LoaderOptions
) {
    val scope: LoaderScope

    val requestDelegate: RequestDelegate

    val components: Components

    val interceptors: ArrayList<*>

    init {
        val job: JobImpl = JobFactory.create()
        val defaultScheduler = DispatcherHolder.defaultScheduler
        // The scope joins a job, the immediate main dispatcher and an exception handler, so every
        // request launched by enqueue shares the same job and handler.
        scope = ScopeFactory.create(
            ContextUtils.plus(job, MainDispatcherLoader.dispatcher.immediate)
                .plus(LoaderExceptionHandler(SharedConstants.handlerKey))
        )
        val systemCallbacks = SystemCallbacks(this)
        requestDelegate = RequestDelegate(this, systemCallbacks)

        // Copying into mutable lists lets the built-ins below be appended without changing
        // componentRegistry.
        val registryBuilder = ServiceRegistry(0)
        registryBuilder.interceptors = ListHelpers.toMutableList(componentRegistry.interceptors)
        registryBuilder.mappers = ListHelpers.toMutableList(componentRegistry.mappers)
        registryBuilder.keyers = ListHelpers.toMutableList(componentRegistry.keyers)
        registryBuilder.fetchers = ListHelpers.toMutableList(componentRegistry.fetchers)
        registryBuilder.decoders = ListHelpers.toMutableList(componentRegistry.decoders)

        // Uri gets two mappers here, and they keep this registration order after the caller's
        // mappers.
        registryBuilder.addMapper(StandardMapper(2), WebAddress::class.java)
        registryBuilder.addMapper(StandardMapper(5), String::class.java)
        registryBuilder.addMapper(StandardMapper(1), Uri::class.java)
        registryBuilder.addMapper(StandardMapper(4), Uri::class.java)
        registryBuilder.addMapper(StandardMapper(3), Int::class.javaObjectType)
        registryBuilder.addMapper(StandardMapper(0), ByteArray::class.java)

        val keyers = registryBuilder.keyers
        // keyers is the builder's own list, so adding to it directly changes what goes into
        // components.
        keyers.add(KeyerEntry(UriKeyer(), Uri::class.java))
        keyers.add(KeyerEntry(FileKeyer(loaderOptions.fileKeyFlag), File::class.java))

        // Among the built-in Uri fetchers, the network fetcher is registered first, ahead of the
        // three standard Uri fetchers below.
        registryBuilder.addFetcher(
            NetworkFetcherFactory(callFactory, diskCache, loaderOptions.networkFlag),
            Uri::class.java
        )
        registryBuilder.addFetcher(StandardFetcherFactory(5), File::class.java)
        registryBuilder.addFetcher(StandardFetcherFactory(0), Uri::class.java)
        registryBuilder.addFetcher(StandardFetcherFactory(3), Uri::class.java)
        registryBuilder.addFetcher(StandardFetcherFactory(6), Uri::class.java)
        registryBuilder.addFetcher(StandardFetcherFactory(4), Drawable::class.java)
        registryBuilder.addFetcher(StandardFetcherFactory(1), Bitmap::class.java)
        registryBuilder.addFetcher(StandardFetcherFactory(2), ByteBuffer::class.java)

        val decoders = registryBuilder.decoders
        decoders.add(DecoderFactory(loaderOptions.decoderLimit, loaderOptions.decoderPolicy))

        // The same immutable interceptor list feeds both components and the interceptors chain.
        val interceptorList = Helpers.toImmutableList(registryBuilder.interceptors)
        components = Components(
            interceptorList,
            Helpers.toImmutableList(registryBuilder.mappers),
            Helpers.toImmutableList(keyers),
            Helpers.toImmutableList(registryBuilder.fetchers),
            Helpers.toImmutableList(decoders)
        )
        // EngineInterceptor always sits last, after every caller interceptor.
        interceptors = ListHelpers.plus(
            interceptorList,
            EngineInterceptor(this, systemCallbacks, requestDelegate)
        )
        AtomicBoolean(false)
    }

    /**
     * Starts the request in the loader scope without waiting for it. Then returns a handle: for a
     * view target it is the per-view tracker's result, otherwise a fresh untracked one.
     */
    fun enqueue(
        request: ImageRequest
    ): Disposable {
        CoroutineHelpers.async(
            scope,
            block = LaunchBlock(this, request, null, 4)
        )

        val target =
            request.target

        return if (target is Target) {
            val tracker =
                Closeables.get(
                    target.view
                )

            synchronized(tracker) {
                val current =
                    tracker.result

                // A new pending result replaces the old one when there is none, when not on the
                // main thread, or when the tracker is disabled. Otherwise the current result is
                // handed back once and the tracker is disabled, so the next call takes this
                // branch.
                if (
                    current == null ||
                    Looper.myLooper() !=
                    Looper.getMainLooper() ||
                    !tracker.enabled
                ) {
                    // The previous job for this view is cancelled so only the newest request stays
                    // attached to it.
                    tracker.job?.cancel(null)
                    tracker.job = null

                    val pending =
                        PendingResult(
                            28
                        )

                    tracker.result =
                        pending

                    pending
                } else {
                    tracker.enabled =
                        false

                    current
                }
            }
        } else {
            StateFactory(15)
        }
    }

    companion object {

        /**
         * Runs one request in the caller's coroutine and delivers the result to the target.
         * Cancellation is rethrown; any other Throwable becomes an ErrorResult that is delivered
         * and returned.
         */
        @JvmStatic
        suspend fun executeRequest(
            imageLoader: ImageLoader,
            initialRequest: ImageRequest
        ): ImageResult {
            val requestDelegate =
                imageLoader.requestDelegate

            val job =
                Helpers.jobOf(coroutineContext)

            val lifecycle =
                initialRequest.lifecycle

            val initialTarget =
                initialRequest.target

            val requestHandle: RequestHandle =
                if (initialTarget is Target) {
                    ViewTargetRequestDelegate(
                        requestDelegate.owner,
                        initialRequest,
                        initialTarget,
                        lifecycle,
                        job
                    )
                } else {
                    BaseRequestDelegate(
                        lifecycle,
                        job
                    )
                }

            requestHandle.assertActive()

            val builder =
                ImageRequestBuilder(
                    initialRequest,
                    initialRequest.context
                )
            // Loader-wide options become the defaults of the rebuilt request.
            builder.defaults = imageLoader.options
            builder.overrideValue = null

            val request =
                builder.build()

            val eventListener =
                EventListener.NONE

            try {
                // This throws inside the try, so null data ends as a delivered ErrorResult rather
                // than escaping.
                if (request.data == SharedConstants.nullRequestData) {
                    throw NullRequestDataException("The request's data is null.")
                }

                requestHandle.start()

                LifecycleUtils.awaitStarted(
                    request.lifecycle
                )

                // Creates the memory cache if it does not exist yet.
                imageLoader.memoryCache.value

                val defaultOptions =
                    ImageOptionsDefaults.DEFAULT

                // The target is cleared before the load, so an earlier drawable is not left
                // showing meanwhile.
                request.target?.setDrawable(null)

                val size =
                    request.sizeResolver.size()

                val result =
                    CoroutineHelpers.withContext(
                        request.interceptorDispatcher,
                        ExecuteChainBlock(
                            request,
                            imageLoader,
                            size,
                            eventListener,
                            null,
                            null
                        )
                    )

                if (result is SuccessResult) {
                    val target =
                        request.target

                    val successRequest =
                        result.request

                    val drawable =
                        result.drawable

                    if (target !is Target) {
                        target?.setDrawable(drawable)
                    } else {
                        val transition: Transition? =
                            successRequest.transitionFactory
                                .create(
                                    target,
                                    result
                                )

                        if (transition !is Transition) {
                            transition!!.run()
                        } else {
                            target.setDrawable(drawable)
                        }
                    }
                } else {
                    // Only success and error results are expected from the chain.
                    if (result !is ErrorResult) {
                        throw NoBranchMatchedException()
                    }

                    dispatchResult(
                        result,
                        request.target,
                        eventListener
                    )
                }

                return result
            } catch (error: Throwable) {
                // Rethrown so cancellation propagates and no error result reaches the target.
                if (error is CancellationException) {
                    throw error
                }

                val failure =
                    RequestDelegate.errorResult(
                        request,
                        error
                    )

                dispatchResult(
                    failure,
                    request.target,
                    eventListener
                )

                return failure
            } finally {
                // Runs after success, error and cancellation alike.
                requestHandle.complete()
            }
        }

        /**
         * Delivers an error result's drawable to the target; a Target instance goes through the
         * request's transition factory.
         */
        @JvmStatic
        fun dispatchResult(
            result: ErrorResult,
            target: Target?,
            eventListener: EventListener
        ) {
            val request =
                result.request

            val image =
                result.drawable

            if (
                target !is Target
            ) {
                target?.setDrawable(image)
            } else {
                val transition: Transition? =
                    request.transitionFactory
                        .create(
                            target,
                            result
                        )

                if (
                    transition !is
                    Transition
                )
                    transition!!.run()
                else
                    target.setDrawable(image)
            }
        }
    }
}
