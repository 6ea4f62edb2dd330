package unnamed;

/** An item to request and the queue it belongs to, as the queue's dispatcher receives it. */
public final class RequestTask {
    public final Object item;
    public final RequestQueue queue;

    public RequestTask(Object item, RequestQueue queue) {
        this.item = item;
        this.queue = queue;
    }
}
