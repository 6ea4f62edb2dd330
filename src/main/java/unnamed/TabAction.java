package unnamed;

/** What choosing one of the guide panel's tabs does (its owner sets it): index is the tab's position. */
public interface TabAction {
    void select(int index);
}
