package unnamed;

/**
 * Shows a result on its target; made by the request's TransitionProvider.
 */
public interface Transition {

    void run();
}
