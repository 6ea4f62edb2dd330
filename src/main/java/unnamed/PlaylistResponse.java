package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Value type: equality and hash cover all four fields.
 */
public final class PlaylistResponse {
    public final ArrayList groups;

    public final ArrayList channels;

    public final String epgJsonUrl;
    public final String epgXmlUrl;

    public PlaylistResponse(ArrayList groups, ArrayList channels, String epgJsonUrl, String epgXmlUrl) {
        this.groups = groups;
        this.channels = channels;
        this.epgJsonUrl = epgJsonUrl;
        this.epgXmlUrl = epgXmlUrl;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlaylistResponse) {
                PlaylistResponse response = (PlaylistResponse) other;
                // groups and channels must not be null; either URL may be.
                if (this.groups.equals(response.groups) && this.channels.equals(response.channels) && Intrinsics.areEqual(this.epgJsonUrl, response.epgJsonUrl) && Intrinsics.areEqual(this.epgXmlUrl, response.epgXmlUrl)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Each field folds in with multiplier 31; a null URL contributes 0, matching equals.
        int hashCode = this.groups.hashCode() * 31;
        int hashCode2 = (this.channels.hashCode() + hashCode) * 31;
        String str = this.epgJsonUrl;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.epgXmlUrl;
        return hashCode3 + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        return "TeamPlayerPlaylistResponse(groups=" + this.groups + ", channels=" + this.channels + ", epgJsonUrl=" + this.epgJsonUrl + ", epgXmlUrl=" + this.epgXmlUrl + ")";
    }

    // ---- The playlist sync's reading of the response (PlaylistSyncManager) ----

    /**
     * A new access token the backend sent with the playlist, else null; the playlist parsed in this
     * build (/v3/teamplayer/playlist) carries none, so it stays null unless set.
     */
    public String token;

    /** The channels (Channel) under the name the sync reads them. */
    @SuppressWarnings("unchecked")
    public final java.util.List<Channel> getItems() {
        return (java.util.List<Channel>) this.channels;
    }
}
