/*
 * Loads images through a pipeline assembled at construction: the caller's components are copied,
 * the built-in mappers, keyers, fetchers and a bitmap decoder are appended, and an engine
 * interceptor is placed after all the caller's interceptors. enqueue starts a request in the
 * loader's own scope without waiting and returns a handle, sharing one per-view tracker when the
 * target is a view Target. executeRequest runs a single request in the caller's coroutine: it
 * applies the loader defaults, waits for the lifecycle to start, resolves the size and runs the
 * interceptor chain on the request's interceptor dispatcher. It then delivers the drawable,
 * through a transition when the target is a view Target. The memory cache, the disk cache and the
 * call factory are lazy; only the memory cache is forced, once per executeRequest.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.util.LruCache
import coil.EventListener
import coil.request.NullRequestData
import coil.request.NullRequestDataException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * The disk cache and the call factory are passed on still lazy to the network fetcher, so building
 * the loader creates neither of them.
 */
class ImageLoader(
    val context: Context,
    val options: ImageOptions,
    val memoryCache: Lazy<LruCache<String, Bitmap>?>,
    diskCache: Lazy<CacheStore?>,
    callFactory: Lazy<Call.Factory>,
    componentRegistry: Components,
    val loaderOptions: LoaderOptions
) {
    /**
     * The SupervisorJob keeps one failed request from cancelling the scope or its siblings. The
     * handler has an empty body, so uncaught exceptions reaching the scope are discarded.
     */
    val scope: CoroutineScope

    val requestDelegate: RequestDelegate

    /**
     * A snapshot of the merged registry that does not include the engine interceptor.
     */
    val components: Components

    /**
     * The caller's interceptors come first and EngineInterceptor is always last.
     */
    val interceptors: List<ImageInterceptor>

    init {
        val job = SupervisorJob()
        val defaultScheduler = Dispatchers.Default
        scope = CoroutineScope(
            job.plus(Dispatchers.Main.immediate)
                .plus(CoroutineExceptionHandler { _, _ -> })
        )
        // The same callbacks object goes to both the delegate and the engine interceptor. At this
        // point components and interceptors are not yet assigned.
        val systemCallbacks = SystemCallbacks(this)
        requestDelegate = RequestDelegate(this, systemCallbacks)

        val registryBuilder = Components.Builder()
        // toMutableList makes new lists, so the additions below never change the caller's
        // registry.
        registryBuilder.interceptors = componentRegistry.interceptors.toMutableList()
        registryBuilder.mappers = componentRegistry.mappers.toMutableList()
        registryBuilder.keyers = componentRegistry.keyers.toMutableList()
        registryBuilder.fetchers = componentRegistry.fetchers.toMutableList()
        registryBuilder.decoders = componentRegistry.decoders.toMutableList()

        // The built-in mappers are appended after the caller's mappers, so the caller's come first
        // in list order. Uri gets two entries.
        registryBuilder.addMapper(StandardMapper(2), HttpUrl::class.java)
        registryBuilder.addMapper(StandardMapper(5), String::class.java)
        registryBuilder.addMapper(StandardMapper(1), Uri::class.java)
        registryBuilder.addMapper(StandardMapper(4), Uri::class.java)
        registryBuilder.addMapper(StandardMapper(3), Int::class.javaObjectType)
        registryBuilder.addMapper(StandardMapper(0), ByteArray::class.java)

        val keyers = registryBuilder.keyers
        // These add to the builder's list directly, and the same list object is read back when
        // components is built.
        keyers.add(Pair(UriKeyer(), Uri::class.java))
        keyers.add(Pair(FileKeyFunction(loaderOptions.fileKeyFlag), File::class.java))

        // This network fetcher is listed ahead of the SourceLoaderFactory entries for Uri.
        registryBuilder.addFetcher(
            NetworkFetcherFactory(callFactory, diskCache, loaderOptions.networkFlag),
            Uri::class.java
        )
        registryBuilder.addFetcher(SourceLoaderFactory(5), File::class.java)
        registryBuilder.addFetcher(SourceLoaderFactory(0), Uri::class.java)
        registryBuilder.addFetcher(SourceLoaderFactory(3), Uri::class.java)
        registryBuilder.addFetcher(SourceLoaderFactory(6), Uri::class.java)
        registryBuilder.addFetcher(SourceLoaderFactory(4), Drawable::class.java)
        registryBuilder.addFetcher(SourceLoaderFactory(1), Bitmap::class.java)
        registryBuilder.addFetcher(SourceLoaderFactory(2), ByteBuffer::class.java)

        val decoders = registryBuilder.decoders
        decoders.add(BitmapDecoder(loaderOptions.decoderLimit, loaderOptions.decoderPolicy))

        // Captured before the engine interceptor is appended, so components holds only the
        // registry's interceptors.
        val interceptorList = registryBuilder.interceptors.toList()
        components = Components(
            interceptorList,
            registryBuilder.mappers.toList(),
            keyers.toList(),
            registryBuilder.fetchers.toList(),
            decoders.toList()
        )
        interceptors = interceptorList.plus(
            EngineInterceptor(this, systemCallbacks, requestDelegate)
        )
        AtomicBoolean(false)
    }

    /**
     * Starts the request in the loader scope without waiting for it. Then returns a handle whose
     * dispose cancels it: for a view target it is the per-view tracker's result, otherwise a fresh
     * untracked one.
     */
    fun enqueue(
        request: ImageRequest
    ): Disposable {
        // With Main.immediate, a call made on the main thread can start running the block before
        // enqueue returns. async keeps any failure inside the Deferred.
        val job = scope.async(
            block = LaunchBlock(this, request, null, 4)
        )

        val target =
            request.target

        return if (target is Target) {
            val tracker =
                ViewRequestTracker.get(
                    target.view
                )

            // Locking the tracker keeps its result, job and enabled fields consistent when the
            // same view is enqueued concurrently.
            synchronized(tracker) {
                val current =
                    tracker.result

                // A fresh handle is made when there is none yet, the call is off the main thread,
                // or reuse is disabled. Otherwise the current handle is reused once. For example,
                // two main-thread enqueues with enabled true share one handle, and the second sets
                // enabled false, so a third gets a new handle.
                if (
                    current == null ||
                    Looper.myLooper() !=
                    Looper.getMainLooper() ||
                    !tracker.enabled
                ) {
                    // Any job the tracker was holding is cancelled with no cause before the
                    // tracker is given the new handle.
                    tracker.job?.cancel(null)
                    tracker.job = null

                    val pending =
                        PendingResult(
                            28, job
                        )

                    tracker.result =
                        pending

                    pending
                } else {
                    tracker.enabled =
                        false

                    (current as PendingResult).job = job
                    current
                }
            }
        } else {
            // Targets that are not views get an untracked handle.
            PendingResult(15, job)
        }
    }

    companion object {

        /**
         * Runs one request in the caller's coroutine and delivers the result to the target.
         * Cancellation is rethrown; any other Throwable becomes a FailureResult that is delivered
         * and returned.
         */
        @JvmStatic
        suspend fun executeRequest(
            imageLoader: ImageLoader,
            initialRequest: ImageRequest
        ): RequestResult {
            val requestDelegate =
                imageLoader.requestDelegate

            val job =
                coroutineContext.job

            val lifecycle =
                initialRequest.lifecycle

            val initialTarget =
                initialRequest.target

            // For a view target the handle ties the job to the view and the lifecycle; for any
            // other target only the lifecycle and the job are tied.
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

            // Checked before any work, so a request that is already inactive does no loading.
            requestHandle.assertActive()

            val builder =
                ImageRequestBuilder(
                    initialRequest,
                    initialRequest.context
                )
            // Loader-wide options fill the request's defaults, and any override is cleared.
            builder.defaults = imageLoader.options
            builder.overrideValue = null

            val request =
                builder.build()

            // With NONE, no pipeline events are reported for this request.
            val eventListener =
                EventListener.NONE

            try {
                // This throws inside the try, so null data ends as a delivered FailureResult rather
                // than escaping.
                if (request.data == NullRequestData) {
                    throw NullRequestDataException()
                }

                requestHandle.start()

                // Suspends until the lifecycle has at least started, so a request made for a
                // stopped screen waits here.
                LifecycleUtils.awaitStarted(
                    request.lifecycle
                )

                // Creates the memory cache if it does not exist yet.
                imageLoader.memoryCache.value

                val defaultOptions =
                    ImageOptionsDefaults.DEFAULT

                // Clears the target before loading so that no old image stays visible while the
                // new one loads.
                request.target?.setDrawable(null)

                val size =
                    request.sizeResolver.size()

                // Runs the chain on the request's interceptor dispatcher with the size already
                // fixed; the caller resumes on its own context afterwards.
                val result =
                    withContext(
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

                // Success is delivered inline here. Failure goes through dispatchResult, which
                // uses the same transition-or-set logic.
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
                        // A non-Transition result from create means the drawable is set directly,
                        // with no animation.
                        val transition: Transition? =
                            successRequest.transitionFactory
                                .create(
                                    target,
                                    result
                                )

                        if (transition is Transition) {
                            transition.run()
                        } else {
                            target.setDrawable(drawable)
                        }
                    }
                } else {
                    if (result !is FailureResult) {
                        throw NoWhenBranchMatchedException()
                    }

                    dispatchResult(
                        result,
                        request.target,
                        eventListener
                    )
                }

                return result
            } catch (error: Throwable) {
                // Cancellation is rethrown so that the parent sees it, and nothing is delivered to
                // the target.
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
                // Runs on success, on failure and on cancellation, so the handle is always
                // completed.
                requestHandle.complete()
            }
        }

        /**
         * Shows a failure's drawable on the target, through the request's transition when the
         * target is a view Target. A null target is ignored.
         */
        @JvmStatic
        fun dispatchResult(
            result: FailureResult,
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
                    transition is
                    Transition
                )
                    transition.run()
                else
                    target.setDrawable(image)
            }
        }
    }
}
