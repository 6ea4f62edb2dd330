package unnamed

/**
 * A programme whose title matches the search query, on [channel], in [section]; the select key
 * opens its channel while it is on now, else the programme in the guide (a ProgramResult).
 */
class EpgRow(program: EpgProgram, channel: ChannelItem, val section: EpgSection) : ProgramResult(program, channel,
    if (section == EpgSection.NOW) ProgramResult.ResultKind.OPEN else ProgramResult.ResultKind.INFO), SearchRow {
    val startTime: Long get() = program.startTime
    val endTime: Long get() = program.endTime
}
