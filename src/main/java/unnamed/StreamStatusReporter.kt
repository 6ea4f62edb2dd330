/*
 * Resolves preferences for one channel and, when mode is 0, then restarts its playback, but only
 * if the session is still playing that same channel, matched by id.
 */
package unnamed

import unnamed.PlayerViewModel2 as StreamLatencyChecker
import unnamed.ProgramInfo2 as PlayerViewModel2

internal class StreamStatusReporter(
    private val streamLatencyChecker: StreamLatencyChecker,
    private val channel: PlayerViewModel2,
    private val mode: Int
) {
    suspend fun run() {
        if (mode == 0) {
            runWithPlayback()
        } else {
            runDefault()
        }
    }

    suspend fun runDefault() {
        streamLatencyChecker.channelSwitchHandler.resolveChannelPrefs(this.channel)
    }

    suspend fun runWithPlayback() {
        streamLatencyChecker.channelSwitchHandler.resolveChannelPrefs(this.channel)
        // Read after preferences resolve, so a switch made in the meantime is noticed.
        val current = streamLatencyChecker.playbackState.session.currentChannel.value
        // Restart playback only if this channel is still the one being played
        if (current != null && current.id == this.channel.id) {
            val position = this.channel.position
            streamLatencyChecker.player.startPlayback(
                this.channel.url,
                this.channel.title,
                if (position <= 0L) null else position
            )
        }
    }
}
