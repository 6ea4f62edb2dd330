/*
 * Loads a snapshot from the engine, then runs each action queued on holder.secondary in order
 * against one shared scope. That scope carries a mutex, a finished flag and the data reference.
 * The queue is then cleared and finished is set under the lock. The result pairs the final data
 * with its hash and the engine's counter.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EpgSyncContinuation(
    val engine: SyncEngine,
    val holder: TaskRouter
) : suspend () -> SnapshotResult {

    override suspend fun invoke(): SnapshotResult {
        val mutex = Mutex()
        val finished = Ref.BooleanRef()
        val data = Ref.ObjectRef<Any?>()
        data.element = SyncEngine.loadSnapshot(engine, true).data
        val scope = PendingActionScope(mutex, finished, data, engine)
        // Run the actions queued on the holder, then clear the queue.
        val actions = holder.secondary as List<*>?
        if (actions != null) {
            for (action in actions) {
                @Suppress("UNCHECKED_CAST")
                (action as suspend (PendingActionScope) -> Any?).invoke(scope)
            }
        }
        // Cleared even when nothing was queued, so the same actions never run twice.
        holder.secondary = null
        mutex.withLock {
            finished.element = true
        }
        val value = data.element
        // A null result hashes to 0.
        val hash = value?.hashCode() ?: 0
        val count = engine.counter().count()
        return SnapshotResult(hash, count, value)
    }
}
