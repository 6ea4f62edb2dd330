package unnamed

/**
 * Writes a DataStore's new data to its file. With updateCache false the caller keeps the value
 * itself, as DataStoreUpdater does while initialization runs.
 */
interface DataWriter {
    suspend fun write(data: Any?, updateCache: Boolean)
}
