package unnamed;

/** The backend ended the session (its token was refused): the shell clears its state and shows login. */
public final class SessionEndedEvent extends AppEvent {
    public static final SessionEndedEvent INSTANCE = new SessionEndedEvent();

    public SessionEndedEvent() {
    }

    @Override
    public String toString() {
        return "SessionEnded";
    }
}
