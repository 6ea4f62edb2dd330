package unnamed;

/**
 * A category of the channel list: a playlist group, or one of the built-in lists whose ids are
 * "__all__", "__favorites__", "__recent__", "__recordings__" and "__search__". label is the text shown.
 */
public final class CategoryItem implements Storage {
    public final String id;
    public final String label;

    public CategoryItem(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryItem)) {
            return false;
        }
        CategoryItem that = (CategoryItem) other;
        return id.equals(that.id) && label.equals(that.label);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + label.hashCode();
    }

    @Override
    public String toString() {
        return "CategoryItem(id=" + id + ", label=" + label + ")";
    }
}
