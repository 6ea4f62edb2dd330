package unnamed;

/** Receives posted events (DispatchRunnable action 19). */
public interface EventSink {
    void handleEvent(EventPayload payload);
}
