package unnamed

class DataStoreUpdater(
    val mutex: ChannelResult,
    val initializer: InitializationState,
    val dataStore: DataHolder,
    val migrator: DataWriter,
) {
    suspend fun updateData(transform: RemoteWorkCoroutine): Any? {
        val mutex: ChannelResult = mutex
        mutex.lock()
        try {
            // Updates are allowed only before initialization completes; finally still unlocks
            // after this throw.
            if (initializer.complete) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val newData = transform(dataStore.value)

            // Equal data skips the write, and the value changes only after the write returns.
            if (newData != dataStore.value) {
                migrator.write(newData, false)
                dataStore.value = newData
            }

            return dataStore.value
        } finally {
            mutex.unlock(null)
        }
    }
}
