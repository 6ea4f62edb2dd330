package unnamed

import android.view.View
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * One per view (kept while the view lives): the handle and the request now bound to the view.
 * A request set here replaces (and cancels) the one before; the view's detaching cancels it, and
 * its attaching again runs it again, with [enabled] set so enqueue hands back the same handle.
 */
class ViewRequestTracker private constructor() : View.OnAttachStateChangeListener {

    /** The handle enqueue gave for this view, or null. */
    @JvmField
    var result: Disposable? = null

    /** Set while a request is being restarted for this view. */
    @JvmField
    var enabled = false

    /** A pending job bound to this view, cancelled when a new request takes the view. */
    @JvmField
    var job: Job? = null

    private var request: ViewTargetRequestDelegate? = null

    fun setRequest(request: ViewTargetRequestDelegate?) {
        this.request?.dispose()
        this.request = request
    }

    override fun onViewAttachedToWindow(v: View) {
        val current = request ?: return
        enabled = true
        current.restart()
    }

    override fun onViewDetachedFromWindow(v: View) {
        request?.dispose()
    }

    companion object {
        private val trackers = WeakHashMap<View, WeakReference<ViewRequestTracker>>()

        @JvmStatic
        fun get(view: View): ViewRequestTracker = synchronized(trackers) {
            trackers[view]?.get() ?: ViewRequestTracker().also {
                view.addOnAttachStateChangeListener(it)
                trackers[view] = WeakReference(it)
            }
        }
    }
}
