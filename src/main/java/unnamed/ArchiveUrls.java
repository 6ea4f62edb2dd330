package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A channel's archive (catch-up) addresses in the Flussonic form the playlists announce
 * (catchup="flussonic"): the live playlist NAME.m3u8 becomes NAME-START-DURATION.m3u8 (seconds);
 * any other stream gets utc and lutc query parameters.
 */
public final class ArchiveUrls {
    private static final Pattern ARCHIVE_PLAYLIST = Pattern.compile("([^/?]+)-\\d+-\\d+(\\.m3u8)");
    private static final Pattern LIVE_PLAYLIST = Pattern.compile("([^/?]+)(\\.m3u8)");

    private ArchiveUrls() {
    }

    /** The archive address of liveUrl's stream from startMs to endMs (epoch milliseconds). */
    public static String archiveUrl(String liveUrl, long startMs, long endMs) {
        long start = startMs / 1000L;
        long duration = Math.max(1L, (endMs - startMs + 999L) / 1000L);
        int query = liveUrl.indexOf('?');
        String path = query >= 0 ? liveUrl.substring(0, query) : liveUrl;
        String rest = query >= 0 ? liveUrl.substring(query) : "";
        Matcher m = LIVE_PLAYLIST.matcher(path);
        int slash = path.lastIndexOf('/');
        if (m.find(slash + 1) && m.end() == path.length()) {
            return path.substring(0, m.start()) + m.group(1) + "-" + start + "-" + duration + m.group(2) + rest;
        }
        return liveUrl + (query >= 0 ? "&" : "?") + "utc=" + start + "&lutc=" + (start + duration);
    }

    /** The live address an archive address was made from (archiveUrl undone); other addresses as they are. */
    public static String liveUrl(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = ARCHIVE_PLAYLIST.matcher(url);
        if (m.find()) {
            return url.substring(0, m.start()) + m.group(1) + m.group(2) + url.substring(m.end());
        }
        return url.replaceAll("[?&]utc=\\d+&lutc=\\d+$", "");
    }
}
