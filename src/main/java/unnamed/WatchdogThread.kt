package unnamed

import kotlin.concurrent.withLock

/**
 * okio's watchdog for the timeout queue of ProxyBrand.scheduleNode: it takes each node whose time
 * is up (ProxyBrand.takeNode) and tells it so, and ends once the queue has stayed empty for the
 * idle time (takeNode then hands back the head).
 */
class WatchdogThread(name: String) : Thread(name) {
    override fun run() {
        while (true) {
            try {
                var timedOut: TimeoutNode?
                TimeoutNode.lock.withLock {
                    timedOut = ProxyBrand.takeNode()
                    if (timedOut === TimeoutNode.head) {
                        TimeoutNode.head = null
                        return
                    }
                }
                timedOut?.timedOut()
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
