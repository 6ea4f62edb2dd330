package unnamed;

/** A two-button dialog's focus: selection 0 is primary, else secondary. */
public class FocusState {
    public int selection;
    public FocusTarget primary;
    public FocusTarget secondary;
}
