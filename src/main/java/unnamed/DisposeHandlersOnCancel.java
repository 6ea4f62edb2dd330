/*
 * Cancel handler that disposes the DisposableHandle of each handle, in array order, when
 * cancellation is signalled.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DisposableHandle;

public final class DisposeHandlersOnCancel implements CancelHandler {

    public final Handle[] handles;

    public DisposeHandlersOnCancel(Handle[] handles) {
        this.handles = handles;
    }

    @Override
    public final void onCancel(Throwable cause) {
        disposeAll();
    }

    public final void disposeAll() {
        for (Handle handle : handles) {
            DisposableHandle d = handle.disposable;
            // A handle whose disposable was never set throws, and the handles before it in the
            // array are already disposed by then.
            if (d == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handle");
                throw null;
            }
            d.dispose();
        }
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + handles + "]";
    }
}
