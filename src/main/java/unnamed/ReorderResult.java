package unnamed;

import java.util.List;

/** A saved order: category ids (forCategories) or channel numbers as text. */
public class ReorderResult {
    public final boolean forCategories;
    public final List ids;

    public ReorderResult(boolean forCategories, List ids) {
        this.forCategories = forCategories;
        this.ids = ids;
    }
}
