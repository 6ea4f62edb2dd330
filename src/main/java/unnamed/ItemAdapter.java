package unnamed;

/** The adapter behind a ViewHolderOwner (DispatchRunnable actions 4 and 5). */
public interface ItemAdapter {
    void setItemSelection(ItemSelection selection);

    void setSortName(String sortName);
}
