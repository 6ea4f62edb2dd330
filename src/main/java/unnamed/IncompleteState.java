package unnamed;

/**
 * A state that has not completed yet.
 */
public interface IncompleteState {
}
