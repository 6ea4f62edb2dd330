package unnamed;

/**
 * A context-menu row that ContextMenuController acts on by its class: icon, the key that names the
 * action (or, for a RemoveItem, the hidden group it restores), label and optional star.
 */
public abstract class KeyedMenuItem extends ContextMenuItem {
    public final String key;

    protected KeyedMenuItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, label, starred);
        this.key = key;
    }
}
