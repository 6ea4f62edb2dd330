package unnamed;

import kotlinx.coroutines.DisposableHandle;

/**
 * One registration whose handle is set once it has been made; null until then.
 */
public class Handle {
    public DisposableHandle disposable;
}
