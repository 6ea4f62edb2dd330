package unnamed;

/** A selection handed to an ItemAdapter (DispatchRunnable action 4). */
public interface ItemSelection {
}
