package unnamed;

import com.example.teamplayer.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U / M3U8 channel list (the playlist fallback and playlists added by URL or file) into
 * channel rows of one playlist. Each "#EXTINF:duration attributes,name" line describes the next
 * URL line: tvg-id is the guide's channel id, tvg-logo the logo, group-title the group (an
 * "#EXTGRP:" line gives it too), catchup / catchup-source / catchup-days the archive; tvg-name
 * stands in for a missing display name. "#EXTVLCOPT:http-user-agent=" and "http-referrer=" lines
 * set the stream's headers. A URL line without an #EXTINF before it becomes a channel named by
 * its URL. Channels are numbered 1, 2, ... in file order.
 */
public final class M3uParser {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");

    private M3uParser() {
    }

    public static List<ChannelEntity> parse(long playlistId, String text) {
        List<ChannelEntity> channels = new ArrayList<>();
        Map<String, Integer> groupCounts = new HashMap<>();
        Map<String, String> attributes = null;
        String name = null;
        String group = null;
        String userAgent = null;
        String referrer = null;
        String[] lines = text.split("\r\n|\r|\n");
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("\uFEFF")) {
                line = line.substring(1).trim();
            }
            if (line.isEmpty()) {
                continue;
            }
            if (line.regionMatches(true, 0, "#EXTINF:", 0, 8)) {
                int comma = nameComma(line);
                String head = comma >= 0 ? line.substring(8, comma) : line.substring(8);
                attributes = new HashMap<>();
                Matcher matcher = ATTRIBUTE.matcher(head);
                while (matcher.find()) {
                    attributes.put(matcher.group(1).toLowerCase(java.util.Locale.ROOT), matcher.group(2).trim());
                }
                name = comma >= 0 ? line.substring(comma + 1).trim() : "";
                continue;
            }
            if (line.regionMatches(true, 0, "#EXTGRP:", 0, 8)) {
                group = line.substring(8).trim();
                continue;
            }
            if (line.regionMatches(true, 0, "#EXTVLCOPT:", 0, 11)) {
                String option = line.substring(11).trim();
                if (option.regionMatches(true, 0, "http-user-agent=", 0, 16)) {
                    userAgent = option.substring(16).trim();
                } else if (option.regionMatches(true, 0, "http-referrer=", 0, 14)) {
                    referrer = option.substring(14).trim();
                }
                continue;
            }
            if (line.startsWith("#")) {
                continue;
            }
            Map<String, String> attrs = attributes != null ? attributes : new HashMap<>();
            String title = name != null && !name.isEmpty() ? name : nonEmpty(attrs.get("tvg-name"), line);
            String groupTitle = nonEmpty(attrs.get("group-title"), group != null ? group : "");
            int inGroup = groupCounts.merge(groupTitle, 1, Integer::sum);
            channels.add(new ChannelEntity(0L, playlistId, channels.size() + 1, title, emptyToNull(attrs.get("tvg-logo")),
                    line, groupTitle, emptyToNull(attrs.get("tvg-id")),
                    emptyToNull(nonEmpty(attrs.get("catchup"), attrs.get("catchup-type"))),
                    emptyToNull(attrs.get("catchup-source")), days(attrs.get("catchup-days")), userAgent, referrer,
                    null, false, 0L, false, inGroup, 0));
            attributes = null;
            name = null;
            group = null;
            userAgent = null;
            referrer = null;
        }
        return channels;
    }

    /** The comma that ends the attributes: the first one outside double quotes, or -1. */
    private static int nameComma(String line) {
        boolean quoted = false;
        for (int i = 8; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private static String nonEmpty(String value, String fallback) {
        return value != null && !value.isEmpty() ? value : fallback;
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static int days(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
