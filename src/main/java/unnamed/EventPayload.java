package unnamed;

/** An event posted to an EventSink. */
public interface EventPayload {
}
