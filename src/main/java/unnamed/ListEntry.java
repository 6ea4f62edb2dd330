package unnamed;

/** A row of a list whose focused row DispatchRunnable action 8 looks for. */
public interface ListEntry {
}
