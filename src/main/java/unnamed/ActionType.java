package unnamed;

/**
 * What OK does on a programme of the guide (EpgPanel.resolveAction): play the recording, open the
 * action sheet, remove or set a reminder, record, or nothing.
 */
public enum ActionType {
    PlayRecording,
    OpenActions,
    RemoveTimer,
    SetTimer,
    Record,
    None
}
