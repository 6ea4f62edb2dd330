package unnamed

/**
 * One choice of an action sheet: [id] tells the choices apart, [icon] is a short glyph shown before
 * the [label] (blank for none), [action] runs when the choice is taken.
 */
class ContextMenuEntry(
    @JvmField val id: Int,
    @JvmField val icon: String,
    @JvmField val label: String,
    @JvmField val action: () -> Unit,
) {
    override fun toString(): String = "ContextMenuEntry(id=$id, label=$label)"
}

/** A titled group of an action sheet's choices (the guide's "view" and "record" groups). */
class ActionTab(
    @JvmField val title: String,
    @JvmField val entries: List<ContextMenuEntry>,
)
