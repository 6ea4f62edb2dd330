package unnamed;

/**
 * What a posted task captured (DispatchRunnable actions 6, 7 and 28): a handler to post on, a
 * listener, and the target the task works on. The task casts each to what it expects.
 */
public class RouterController {
    public Object handler;
    public Object listener;
    public Object target;

    public RouterController(Object handler, Object listener, Object target) {
        this.handler = handler;
        this.listener = listener;
        this.target = target;
    }
}
