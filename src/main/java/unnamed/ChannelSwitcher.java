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
}
