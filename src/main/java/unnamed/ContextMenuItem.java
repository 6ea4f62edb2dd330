/*
 * An unchanging value row. equals and hashCode both use the icon resource, label and star, so
 * equal items always hash alike.
 */
package unnamed;

/**
 * A row of a context menu: icon, label and an optional star.
 */
public class ContextMenuItem {
    public final int iconRes;
    public final String label;
    public final boolean starred;

    public ContextMenuItem(int iconRes, String label, boolean starred) {
        this.iconRes = iconRes;
        this.label = label;
        this.starred = starred;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // ContextMenuItem and equals stays symmetric.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ContextMenuItem that = (ContextMenuItem) other;
        return iconRes == that.iconRes && label.equals(that.label) && starred == that.starred;
    }

    @Override
    public int hashCode() {
        // Example: iconRes 2, label hash h and starred true give (2*31 + h)*31 + 1231.
        return (Integer.hashCode(iconRes) * 31 + label.hashCode()) * 31 + Boolean.hashCode(starred);
    }

    @Override
    public String toString() {
        return "ContextMenuItem(iconRes=" + iconRes + ", label=" + label + ", starred=" + starred + ")";
    }
}
