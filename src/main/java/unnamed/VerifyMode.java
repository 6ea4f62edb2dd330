package unnamed;

/**
 * What the PIN panel's entry does: Verify checks the stored parental PIN, ChangeOld checks it
 * before a new PIN is asked, ChangeNew stores the PIN entered.
 */
public enum VerifyMode {
    Verify,
    ChangeOld,
    ChangeNew
}
