package unnamed;

/** A button of a panel as the select key presses it. */
public interface FocusTarget {
    void click();
}
