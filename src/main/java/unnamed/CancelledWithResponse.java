/*
 * Cancellation exception that carries a Job; the field is transient, so it is left out when the
 * exception is serialized.
 */
package unnamed;

import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class CancelledWithResponse extends CancellationException {
    public final transient Job response;

    public CancelledWithResponse(String message, Job response) {
        super(message);
        this.response = response;
    }
}
