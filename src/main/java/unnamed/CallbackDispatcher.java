/*
 * Holds a callback and a request result and, when dispatched, passes the callback the success
 * value or the failure error, chosen by the result's runtime type.
 */
package unnamed;

public final class CallbackDispatcher {
        public final Target callback;
        public final RequestResult result;

        public CallbackDispatcher(Target callback, RequestResult result) {
            this.callback = callback;
            this.result = result;
        }

        public final void dispatch() {
            RequestResult result = this.result;
            // Only the two result subclasses are handled; a null result or any other type reaches
            // the unreachable check.
            if (result instanceof SuccessResult) {
                this.callback.deliver(((SuccessResult) result).value);
                return;
            }
            else if (result instanceof FailureResult) {
                this.callback.deliver(((FailureResult) result).error);
                return;
            }
            else {
                // No other result type is expected
                Checks.unreachable();
            }
        }
    }
