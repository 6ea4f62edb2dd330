package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancels the block started for an earlier value when a newer value arrives.
 */
public final class ChildCancelledException extends CancellationException {

    public ChildCancelledException(String message) {
        super(message);
    }
}
