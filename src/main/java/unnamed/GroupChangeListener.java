package unnamed;

/** Told the new group (its index in the group list) when the navigator moved to another group. */
public interface GroupChangeListener {
    void onGroupChanged(int groupId);
}
