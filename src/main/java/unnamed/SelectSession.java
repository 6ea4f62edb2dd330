package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;

/**
 * A select whose clauses register in context (the state kotlinx.coroutines' SelectImplementation
 * keeps private). result is set by the clause that selects, either at once while registering or
 * later through trySelect; handle is what a clause scheduled, for the select's owner to dispose
 * once it completes.
 */
public class SelectSession {
    public final CoroutineContext context;
    public Object clause;
    public Object result;
    public DisposableHandle handle;

    public SelectSession(CoroutineContext context) {
        this.context = context;
    }

    /**
     * Selects clauseObject with result unless a result is there already; true when this call
     * selected.
     */
    public synchronized boolean trySelect(Object clauseObject, Object result) {
        if (this.result != null) {
            return false;
        }
        this.clause = clauseObject;
        this.result = result;
        return true;
    }
}
