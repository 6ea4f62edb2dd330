/*
 * A PIN request that always returns to the Video screen; all instances compare equal and share
 * Video's hash code, so any one stands for every other.
 */
package unnamed;

public final class AdultUnlockLayer extends PinRequest {
    @Override
    public final ScreenMode getReturnLayer() { return ScreenMode.Video; }

    @Override
    public final int hashCode() { return ScreenMode.Video.hashCode(); }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof AdultUnlockLayer;
    }

    @Override
    public final String toString() {
        return "AdultUnlock(returnLayer=" + ScreenMode.Video + ")";
    }
}
