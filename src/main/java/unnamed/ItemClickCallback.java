package unnamed;

/** A click on a list row, for owner (kind 13: the server panel's list). */
public class ItemClickCallback {
    public final int kind;
    public final Object owner;

    public ItemClickCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Row position was clicked: the server panel selects it. */
    public void onClick(int position) {
        if (kind == 13 && owner instanceof ServerPanel) {
            ((ServerPanel) owner).selectedIndex = position;
        }
    }
}
