package unnamed;

/**
 * Turning the parental lock off in the settings panel, held until the PIN is confirmed: run()
 * commits the new position, its label and the stored flag. index is the new label position;
 * position 0 means the lock is on.
 */
public final class ParentalLockChange implements Runnable {
    public final SettingsPanelController owner;
    public final int index;

    public ParentalLockChange(SettingsPanelController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.parentalLockIndex = index;
        owner.updateParentalLockText();
        owner.prefs.setParentalLockEnabled(index == 0);
    }
}
