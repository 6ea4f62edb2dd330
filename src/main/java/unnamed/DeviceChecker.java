package unnamed;

import android.content.Context;

/**
 * STAND-IN for the app's missing device licence check: it ALWAYS refuses. isAuthorized returns
 * false for every context, so ExoPlaybackController.playAuthorized reports error_not_authorized
 * and plays nothing. No setting, start or test may make it pass.
 */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    /** Always false: this stand-in authorizes no device. */
    public static boolean isAuthorized(Context context) {
        return false;
    }
}
