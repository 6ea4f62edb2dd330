package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A view or dialog made on first use by its factory (get) and kept; peek gives it only if it has
 * been made, so a check such as "is it showing" doesn't create it. Callers cast the value.
 */
public final class LazyRef extends ScreenStateHolder {
    private final LazyValue<Object> lazy;

    public LazyRef(Function0<?> factory) {
        this.lazy = new LazyValue<Object>(factory);
    }

    /** The value, made now if it was not yet. */
    public Object get() {
        return lazy.getValue();
    }

    /** The value if it has been made, else null (as the key handling reads it). */
    @Override
    public Object current() {
        return peek();
    }

    /** The value if it has been made, else null. */
    public Object peek() {
        return lazy.isInitialized() ? lazy.getValue() : null;
    }
}
