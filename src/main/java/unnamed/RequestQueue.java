package unnamed;

/** A queue whose dispatcher runs request tasks (DispatchRunnable action 13). */
public class RequestQueue {
    /** Runs the tasks it is given. */
    public interface Dispatcher {
        void enqueue(RequestTask task);
    }

    public final Dispatcher dispatcher;

    public RequestQueue(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
