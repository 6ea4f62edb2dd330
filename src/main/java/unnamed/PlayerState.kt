package unnamed

/**
 * The result of testing one server (the server test of the onboarding and server panels, run by
 * TeamRatingProcessor): the server's id, the name it was reached by, the error that ended the
 * test (null when it passed) and its rating, the higher the better; the panels rank and pick
 * servers by rating. RemoteWorkCoroutine's testServer builds it (as ServerTestResult).
 */
data class PlayerState(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val error: String? = null,
    @JvmField val rating: Double = 0.0,
    /** The download speed measured, in Mbit/s (0 when not measured). */
    @JvmField val speed: Double = 0.0,
) {
    companion object {
        /** Tests the server at [host] (testServer), telling [listener] each step. */
        suspend fun fetch(
            host: String,
            activity: com.example.teamplayer.MainActivity,
            listener: TestProgressListener,
            serverName: String,
        ): PlayerState = testServer(host, activity, listener, serverName)
    }
}
