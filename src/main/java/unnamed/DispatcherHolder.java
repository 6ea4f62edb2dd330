package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** The scope of coroutines that belong to no component (kotlinx's GlobalScope). */
public final class DispatcherHolder {
    public static final CoroutineScope DEFAULT = GlobalScope.INSTANCE;

    private DispatcherHolder() {
    }
}
