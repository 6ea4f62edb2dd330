package unnamed;

/**
 * Receives an action that AuthFlowCoroutine's last variant runs on the coroutine it is launched
 * in: handle(target, payload).
 */
public interface ActionHandler {
    void handle(Object target, Object payload);
}
