/*
 * PIN request that remembers the screen mode to return to and the callback to run on success.
 * Equality needs the same mode instance and an equal callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyAction extends PinRequest {
    public final ScreenMode returnLayer;
    public final Function0 onSuccess;

    public VerifyAction(final ScreenMode returnLayer, final Function0 onSuccess) {
        super();
        this.returnLayer = returnLayer;
        this.onSuccess = onSuccess;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj instanceof VerifyAction) {
        } else {
            return false;
        }
        final VerifyAction other = (VerifyAction) obj;
        // Modes are compared by reference. The callback goes through areEqual, which handles null
        // and otherwise calls equals.
        if (this.returnLayer != other.returnLayer) return false;

        if (!Intrinsics.areEqual(this.onSuccess, other.onSuccess))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode throws NullPointerException when onSuccess or returnLayer is null, although
        // equals accepts both as null.
        return this.onSuccess.hashCode() + (this.returnLayer.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "VerifyAction(returnLayer=" + this.returnLayer + ", onSuccess=" + this.onSuccess + ")";
    }

    @Override
    public final ScreenMode getReturnLayer() {
        return this.returnLayer;
    }
}
