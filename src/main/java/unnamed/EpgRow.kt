package unnamed

/** A programme whose title matches the search query, on [channel], in [section]. */
data class EpgRow(val program: EpgProgram, val channel: ChannelItem, val section: EpgSection) : SearchRow {
    val startTime: Long get() = program.startTime
    val endTime: Long get() = program.endTime
}
