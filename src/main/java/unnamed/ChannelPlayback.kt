package unnamed

/**
 * What the channel list asks of playback: to play the chosen channel, shown in [category], and to
 * stop. The shell hands the list its implementation.
 */
interface ChannelPlayback {
    fun playChannel(channel: ChannelItem, category: String)

    fun stop()
}
