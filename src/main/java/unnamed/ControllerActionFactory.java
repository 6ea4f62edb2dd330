package unnamed;

/**
 * An action a panel runs for one of its rows (the settings panel's clear, seek, toggle and reset
 * rows); the controller provider hands out its implementations.
 */
public interface ControllerActionFactory {
    void run();
}
