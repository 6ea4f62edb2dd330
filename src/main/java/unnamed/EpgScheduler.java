package unnamed;

/**
 * The guide panel's scheduler on PlayerViewModel2: the screensaver pauses its work while it shows and
 * calls resume() when it hides. Only what the screensaver calls so far (KeyEventHandler's show, hide,
 * close, visible and expandedState are still to be added with its area).
 */
public final class EpgScheduler {
    /** Whether the scheduler runs (false while paused). */
    public boolean running = true;

    /** Pauses the scheduler, as the screensaver does while it shows. */
    public void pause() {
        running = false;
    }

    /** Lets the scheduler run again after the screensaver hides. */
    public void resume() {
        running = true;
    }
}
