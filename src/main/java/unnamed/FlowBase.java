package unnamed;

/**
 * Base of a playlist order action (SortGroupsAction): its fixed name and the playlist slot it
 * applies to.
 */
public abstract class FlowBase {

    public abstract String getName();

    public abstract int getSlot();
}
