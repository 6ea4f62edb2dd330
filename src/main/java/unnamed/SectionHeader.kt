package unnamed

/** A section title in the search list (Now, Archive, Upcoming, Channels, Recent searches). */
data class SectionHeader(val title: String) : SearchRow
