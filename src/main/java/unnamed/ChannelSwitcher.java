package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The backend side of the channel list's edits: the API session and the current access token
 * (null while signed out) that a favourite's change is sent with (FavoriteToggleCoroutine).
 */
public final class ChannelSwitcher {
    public final ApiSession api;
    public final Function0<String> accessToken;

    public ChannelSwitcher(ApiSession api, Function0<String> accessToken) {
        this.api = api;
        this.accessToken = accessToken;
    }

    // ---- The playlist sync's request gate (PlaylistSyncManager.runSyncTask) ----

    /** Whether a channel switch is running or about to start; the sync then applies its profile to it. */
    public volatile boolean isActive;
    public volatile boolean isStarting;
    /** The sort profile (slot) the running switch asks the backend's order of. */
    public volatile int currentProfile;
    /** The profile last applied by {@link #applyProfile}, -1 before one. */
    public volatile int appliedProfile = -1;

    /**
     * Applies {@link #currentProfile} to the running switch; false when signed out (no access
     * token), as the backend's order of a profile needs the session.
     */
    public boolean applyProfile() {
        if (accessToken == null || accessToken.invoke() == null) {
            return false;
        }
        appliedProfile = currentProfile;
        return true;
    }
}
