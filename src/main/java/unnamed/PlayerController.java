package unnamed;

/** A player's controller; host is the EventHost whose listeners get its events (DispatchRunnable action 15). */
public class PlayerController {
    public Object host;
}
