package unnamed

/**
 * A MenuDisplayItem made with Kotlin's named arguments (the main menu's renderMenu): status is
 * the entry's dynamic description, isLoading shows its indeterminate bar, badgeValue its progress
 * in percent (-1 none).
 */
fun MenuDisplayItem(
    item: MenuItem2,
    status: String? = null,
    isLoading: Boolean = false,
    badgeValue: Int = -1,
): MenuDisplayItem = MenuDisplayItem(item, status, badgeValue, isLoading, 0)
