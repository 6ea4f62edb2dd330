/*
 * Wraps one error text as a UiMessage value whose equality, hash code and string form depend on
 * that text alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessage implements UiMessage {
    public ErrorMessage(String message) {
        // A null message throws NullPointerException, so message is never null and hashCode can
        // call it without a check.
        if (message == null) {
            throw null;
        }
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorMessage)) {
            return false;
        }
        ErrorMessage errorMessage = (ErrorMessage) obj;
        if (!Intrinsics.areEqual(this.message, errorMessage.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return Strings.concat("ErrorMessage(message=", this.message, ")");
    }

    public final String message;
}
