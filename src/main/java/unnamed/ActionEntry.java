package unnamed;

/** A settings entry that runs the action with actionId. */
public class ActionEntry extends SettingsEntry {
    public final int actionId;

    public ActionEntry(int actionId) {
        this.actionId = actionId;
    }
}
