package unnamed;

/**
 * A row of the sort-profile panel: the profile id (0 is the default order), its label and
 * whether it is the profile in use.
 */
public final class SortOption {
    public final int id;
    public final String label;
    public final boolean checked;

    public SortOption(int id, String label, boolean checked) {
        this.id = id;
        this.label = label;
        this.checked = checked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SortOption)) {
            return false;
        }
        SortOption that = (SortOption) other;
        return id == that.id && label.equals(that.label) && checked == that.checked;
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(id) * 31 + label.hashCode()) * 31 + Boolean.hashCode(checked);
    }

    @Override
    public String toString() {
        return "SortOption(id=" + id + ", label=" + label + ", checked=" + checked + ")";
    }
}
