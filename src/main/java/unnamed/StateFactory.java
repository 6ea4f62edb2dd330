package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Shared instances told apart by kind (the build merged several singleton classes into this
 * one). Kind 16 is the CoroutineContext key under which ContextElement is found.
 */
public class StateFactory implements CoroutineContext.Key {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }
}
