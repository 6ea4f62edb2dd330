package unnamed;

public final class ContextElement implements CoroutineContextElement {

    /**
     * All instances share this key, so every ContextElement is found under the same key.
     */
    public static final StateFactory key = new StateFactory(16);
    public final Delegate delegate;

    public ContextElement(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CoroutineContextElement get(Key key) {
        return ElementDefaults.get(this, key);
    }

    @Override
    public final CoroutineContext2 minusKey(Key key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        // Folding visits only this element, once.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 context) {
        return ElementDefaults.plus(this, context);
    }


}
