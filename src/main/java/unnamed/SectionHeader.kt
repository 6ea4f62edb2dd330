package unnamed

/** A section title in the search list (Now, Archive, Upcoming, Channels, Recent searches). */
class SectionHeader(title: String) : HeaderItem(title), SearchRow
