package unnamed

/**
 * Turns the bytes of the XMLTV download into the guide sync's progress: 2 % when it starts up to
 * 10 % when the whole file is in (the parse takes 10 to 99).
 */
class DownloadProgressListener(private val repository: EpgRepository) {
    /** [total] is -1 while the size is unknown; then the progress stays where it is. */
    fun onProgress(bytesRead: Long, total: Long) {
        if (total <= 0) return
        val percent = 2 + (8 * bytesRead.coerceAtMost(total) / total).toInt()
        if (percent > repository.countFlow.value) repository.countFlow.value = percent
    }
}
