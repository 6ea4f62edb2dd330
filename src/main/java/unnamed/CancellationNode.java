package unnamed;

import kotlinx.coroutines.JobNode;

/**
 * A node that a Job calls back on completion: kotlinx.coroutines' JobNode, whose invoke hands the
 * cause to cancel. isCancellable tells the registering code to install it for the cancelling
 * stage (onCancelling) rather than for final completion.
 */
public abstract class CancellationNode extends JobNode {

    public abstract boolean isCancellable();

    public abstract void cancel(Throwable cause);

    @Override
    public final void invoke(Throwable cause) {
        cancel(cause);
    }
}
