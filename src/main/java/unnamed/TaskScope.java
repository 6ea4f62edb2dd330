package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine scope a panel runs its jobs in. */
public interface TaskScope extends CoroutineScope {
}
