package unnamed;

import java.util.ArrayList;

/** What PlaylistParser read from a playlist: the channel rows (ChannelEntity) and the title. */
public final class ParseResult {
    public final ArrayList channels;
    public final String playlistTitle;

    public ParseResult(ArrayList channels, String playlistTitle) {
        this.channels = channels;
        this.playlistTitle = playlistTitle;
    }
}
