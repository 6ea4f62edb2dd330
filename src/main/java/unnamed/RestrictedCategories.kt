package unnamed

/**
 * The categories that hold adult channels, as the channel list last loaded them: playing from
 * them leaves no trace in the recent channels, and leaving one stops playback.
 */
object RestrictedCategories {
    @Volatile
    private var names: Set<String> = emptySet()

    fun contains(category: String?): Boolean = category != null && category in names

    fun update(categories: Collection<String>) {
        names = categories.toSet()
    }
}
