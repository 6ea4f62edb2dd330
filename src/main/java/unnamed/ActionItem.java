/*
 * Holds one row of the audio-track list, its label and whether its check indicator shows; rows are
 * equal when both label and flag match.
 */
package unnamed;

/**
 * A selectable text row of the audio-track list; visible shows its check indicator.
 */
public final class ActionItem implements ListItem2 {
    public final String label;
    public final boolean visible;

    public ActionItem(String label, boolean visible) {
        this.label = label;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionItem)) {
            return false;
        }
        ActionItem that = (ActionItem) other;
        return label.equals(that.label) && visible == that.visible;
    }

    @Override
    public int hashCode() {
        // Label hash times 31 plus the flag's hash (1231 for true, 1237 for false), so two rows
        // with the same label hash differently by flag.
        return label.hashCode() * 31 + Boolean.hashCode(visible);
    }

    @Override
    public String toString() {
        return "Action(label=" + label + ", visible=" + visible + ")";
    }
}
