package unnamed;

/**
 * What the recordings list does once its next list is shown: PANEL_OPEN opens the action sheet
 * of the focused programme again (the guide panel was opened from the sheet's own choice).
 */
public enum PendingAction {
    PANEL_OPEN
}
