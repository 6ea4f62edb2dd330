package unnamed

class RecordingStarter(
    private val context: WorkDispatcher,
    private val source: ListUtils,
    private val forceRefresh: Boolean,
    private val includeArchive: Boolean,
    private val callback: RecordingCallback
) {
    /**
     * RecordingStartAction runs in the given dispatcher, with the flags and callback passed
     * through unchanged.
     */
    suspend fun start() = CoroutineUtils.withContext(context,
        RecordingStartAction(source, forceRefresh, includeArchive, callback, null)
    )
}
