package unnamed

import java.util.Locale

/** Times and lengths as the guide's action sheet and the recordings list write them. */
object TimeFormats {
    /** A position into a programme (milliseconds) as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatOffset(millis: Long): String = DateFormats.formatDuration(millis)

    /** A programme's start and end (epoch milliseconds) as "HH:mm – HH:mm" in the device's zone. */
    @JvmStatic
    fun formatTimeRange(startMillis: Long, endMillis: Long): String = DateFormats.formatRange(startMillis, endMillis)

    /** A length in milliseconds in hours and minutes, e.g. "1 h 35 min" or "45 min". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val minutes = (millis.coerceAtLeast(0L) + 30_000L) / 60_000L
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours > 0 && rest > 0 -> String.format(Locale.ROOT, "%d h %d min", hours, rest)
            hours > 0 -> String.format(Locale.ROOT, "%d h", hours)
            else -> String.format(Locale.ROOT, "%d min", rest)
        }
    }
}
