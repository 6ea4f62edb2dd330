/*
 * Serializes updates to a shared value under a mutex. The transform sees the current value, and a
 * changed result is written through the DataWriter before it is stored and returned.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

class DataStoreUpdater(
    val mutex: Mutex,
    val initializer: Ref.BooleanRef,
    val dataStore: Ref.ObjectRef<Any?>,
    val migrator: DataWriter,
) {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        val mutex: Mutex = mutex
        mutex.lock()
        try {
            // Once the shared flag is true, every call fails before the transform runs, and the
            // finally block still releases the lock.
            if (initializer.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val newData = transform(dataStore.element)

            if (newData != dataStore.element) {
                // Writing before assigning means a failed write leaves the stored value unchanged.
                migrator.write(newData, false)
                dataStore.element = newData
            }

            return dataStore.element
        } finally {
            mutex.unlock(null)
        }
    }
}
