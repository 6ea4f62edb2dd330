package unnamed

/**
 * One XMLTV load XmlLoader runs or queues: the guide at [key] for the channel ids [ids], [priority]
 * days, [force] to replace the stored guide; [extra] says why it was asked for.
 */
data class XmlLoadRequest(
    val key: String,
    val ids: Set<String>,
    val priority: Int,
    val force: Boolean,
    val extra: String?
) {
    /** A short description for messages: "xmltv.xml.gz ids=3 days=7 force reason=ensure". */
    fun describe(): String =
        key.substringAfterLast('/') + " ids=" + ids.size + " days=" + priority +
            (if (force) " force" else "") + (extra?.let { " reason=$it" } ?: "")
}
