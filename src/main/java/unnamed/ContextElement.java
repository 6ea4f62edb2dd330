/*
 * Coroutine context element that carries a Room Transactor under one shared static key, so any
 * context holding it can look it up by that key. get, minusKey and plus defer to the standard
 * Element default implementations, and fold applies the operation to this single element with the
 * initial value.
 */
package unnamed;

import androidx.room.Transactor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Element.DefaultImpls;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class ContextElement implements Element {

    public static final StateFactory key = new StateFactory(16);
    public final Transactor delegate;

    public ContextElement(Transactor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Element get(Key key) {
        return DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return DefaultImpls.minusKey(this, key);
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return DefaultImpls.plus(this, context);
    }


}
