package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledWithResponse extends CancellationException {
    /**
     * Transient, so a deserialized copy carries a null response.
     */
    public final transient JobHandle response;

    public CancelledWithResponse(String message, Response response) {
        super(message);
        this.response = response;
    }
}
