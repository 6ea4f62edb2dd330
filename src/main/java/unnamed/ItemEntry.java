package unnamed;

/** An item row; its model says whether it holds the list's focus. */
public class ItemEntry implements ListEntry {
    /** The item's state. */
    public static class Model {
        public boolean focused;
    }

    public final Model model;

    public ItemEntry(Model model) {
        this.model = model;
    }
}
