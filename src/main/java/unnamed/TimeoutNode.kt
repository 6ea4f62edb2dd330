package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import okio.AsyncTimeout

/**
 * An okio AsyncTimeout kept in the watchdog's queue that ProxyBrand.scheduleNode and takeNode
 * manage: the queue is sorted by timeoutAt and starts at the head sentinel; lock guards it and
 * condition wakes the watchdog (WatchdogThread). state 2 marks a node that timed out.
 */
open class TimeoutNode : AsyncTimeout() {
    @JvmField var next: TimeoutNode? = null
    @JvmField var timeoutAt = 0L
    @JvmField var state = 0

    /** Called by the watchdog when the node's time is up. */
    public override fun timedOut() {
        super.timedOut()
    }

    companion object {
        @JvmField val lock = ReentrantLock()
        @JvmField val condition: Condition = lock.newCondition()
        /** How long the watchdog waits on an empty queue before it ends. */
        @JvmField val idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60)
        @JvmField val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)
        @JvmField var head: TimeoutNode? = null
    }
}
