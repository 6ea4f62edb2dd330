/*
 * An immutable picker row with value equality over text and selection; ViewType's picker case
 * matches rows by text, so a change of selection alone counts as changed content and rebinds the
 * row.
 */
package unnamed;

/**
 * A row of a value picker: its text and whether it is the value in use.
 */
public final class ValuePickItem {
    public final String text;
    public final boolean selected;

    public ValuePickItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePickItem)) {
            return false;
        }
        ValuePickItem that = (ValuePickItem) other;
        return text.equals(that.text) && selected == that.selected;
    }

    @Override
    public int hashCode() {
        // Hashes both fields that equals compares, keeping equal rows' hashes equal.
        return text.hashCode() * 31 + Boolean.hashCode(selected);
    }

    @Override
    public String toString() {
        return "ValuePickItem(text=" + text + ", selected=" + selected + ")";
    }
}
