// The stand-in for the app's backend (stubs/server): its channels, programme guide, logos and stream.
package com.example.teamplayer.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's content, read from stub/playlist.json and stub/media/ on the class path: groups,
 * channels, a guide that repeats each channel's one-day schedule from local midnight (yesterday,
 * today, tomorrow, so that "now" always has a programme), solid-colour PNG logos made at run time,
 * and a live HLS stream that loops the stored clip.
 */
final class Catalog {
    record Group(long id, String name) {}
    record Show(long channelId, long start, long stop, String title, String category, String desc) {}
    record Channel(long id, String name, long groupId, int archiveDays, Color color, boolean radio, JSONArray day) {}

    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);

    final List<Group> groups = new ArrayList<>();
    final List<Channel> channels = new ArrayList<>();
    private final List<byte[]> segments = new ArrayList<>();
    private final double segmentSeconds;
    private final byte[] radio;
    private final Map<Long, byte[]> logos = new ConcurrentHashMap<>();

    Catalog() {
        JSONObject data = new JSONObject(new String(resource("playlist.json"), StandardCharsets.UTF_8));
        JSONArray g = data.getJSONArray("groups");
        for (int i = 0; i < g.length(); i++) {
            groups.add(new Group(g.getJSONObject(i).getLong("id"), g.getJSONObject(i).getString("name")));
        }
        JSONArray c = data.getJSONArray("channels");
        for (int i = 0; i < c.length(); i++) {
            JSONObject o = c.getJSONObject(i);
            channels.add(new Channel(o.getLong("id"), o.getString("name"), o.getLong("groupId"), o.optInt("archiveDays"),
                    Color.decode(o.getString("color")), o.optBoolean("radio"), o.getJSONArray("day")));
        }
        // The clip's own playlist gives the segment files and their length.
        double seconds = 2.0;
        for (String line : new String(resource("media/clip.m3u8"), StandardCharsets.US_ASCII).split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                seconds = Double.parseDouble(line.substring(8, line.indexOf(',')));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(resource("media/" + line));
            }
        }
        segmentSeconds = seconds;
        radio = resource("media/radio.aac");
    }

    static byte[] resource(String name) {
        try (InputStream in = Catalog.class.getResourceAsStream("/stub/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource stub/" + name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Channel channel(long id) {
        return channels.stream().filter(c -> c.id() == id).findFirst().orElse(null);
    }

    Group group(long id) {
        return groups.stream().filter(g -> g.id() == id).findFirst().orElse(null);
    }

    static String logoUrl(String base, Channel c) {
        return base + "logo/" + c.id() + ".png";
    }

    static String streamUrl(String base, Channel c) {
        return base + "live/" + c.id() + (c.radio() ? "/radio.aac" : "/index.m3u8");
    }

    /** A 96x96 PNG in the channel's colour, made once per channel. */
    byte[] logo(Channel c) {
        return logos.computeIfAbsent(c.id(), id -> {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    image.setRGB(x, y, c.color().getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** Programmes of one channel from local midnight yesterday to local midnight after tomorrow. */
    List<Show> shows(Channel c) {
        List<Show> list = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        for (int d = -1; d <= 1; d++) {
            long t = today.plusDays(d).atStartOfDay(zone).toInstant().toEpochMilli();
            long end = today.plusDays(d + 1).atStartOfDay(zone).toInstant().toEpochMilli();
            for (int i = 0; t < end; i = (i + 1) % c.day().length()) {
                JSONArray p = c.day().getJSONArray(i);
                long stop = Math.min(end, t + p.getLong(1) * 60_000L);
                list.add(new Show(c.id(), t, stop, p.getString(0), p.getString(2), p.getString(3)));
                t = stop;
            }
        }
        return list;
    }

    /** The XMLTV guide of the given channels. */
    byte[] xmltv(String base, Collection<Channel> list, boolean gzip) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"backend-stub\">\n");
        for (Channel c : list) {
            sb.append("<channel id=\"").append(c.id()).append("\"><display-name>").append(esc(c.name()))
              .append("</display-name><icon src=\"").append(esc(logoUrl(base, c))).append("\"/></channel>\n");
        }
        for (Channel c : list) {
            for (Show s : shows(c)) {
                sb.append("<programme start=\"").append(XMLTV_TIME.format(java.time.Instant.ofEpochMilli(s.start())))
                  .append("\" stop=\"").append(XMLTV_TIME.format(java.time.Instant.ofEpochMilli(s.stop())))
                  .append("\" channel=\"").append(c.id()).append("\"><title>").append(esc(s.title()))
                  .append("</title><desc>").append(esc(s.desc())).append("</desc><category>").append(esc(s.category()))
                  .append("</category></programme>\n");
            }
        }
        byte[] xml = sb.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8);
        if (!gzip) {
            return xml;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(xml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The guide of the given channels as JSON, times in epoch seconds. */
    JSONObject guideJson(Collection<Channel> list) {
        JSONArray out = new JSONArray();
        for (Channel c : list) {
            JSONArray programs = new JSONArray();
            for (Show s : shows(c)) {
                programs.put(new JSONObject().put("start", s.start() / 1000).put("stop", s.stop() / 1000)
                        .put("title", s.title()).put("desc", s.desc()).put("category", s.category()));
            }
            out.put(new JSONObject().put("channelId", c.id()).put("name", c.name()).put("programs", programs));
        }
        return new JSONObject().put("channels", out);
    }

    /**
     * A live playlist over the looping clip: three segments ending at the one that plays now,
     * numbered from the epoch so that successive requests slide; each loop restart is a discontinuity.
     */
    String livePlaylist(long nowMillis) {
        long last = (long) (nowMillis / (segmentSeconds * 1000));
        long first = last - 2;
        int k = segments.size();
        StringBuilder sb = header().append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / k).append('\n');
        for (long s = first; s <= last; s++) {
            appendSegment(sb, s, s != first && s % k == 0);
        }
        return sb.toString();
    }

    /** A finished playlist of the clip looped over durationSeconds (catch-up, capped at 3 hours). */
    String archivePlaylist(long durationSeconds) {
        long n = Math.max(1, Math.min(5400, (long) Math.ceil(durationSeconds / segmentSeconds)));
        StringBuilder sb = header().append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (long s = 0; s < n; s++) {
            appendSegment(sb, s, s != 0 && s % segments.size() == 0);
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    private StringBuilder header() {
        return new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append((long) Math.ceil(segmentSeconds)).append('\n');
    }

    private void appendSegment(StringBuilder sb, long seq, boolean discontinuity) {
        if (discontinuity) {
            sb.append("#EXT-X-DISCONTINUITY\n");
        }
        sb.append(String.format(java.util.Locale.ROOT, "#EXTINF:%.3f,\nseg_%d.ts\n", segmentSeconds, seq));
    }

    /** Segment number seq of the looping clip. */
    byte[] segment(long seq) {
        return segments.get((int) Math.floorMod(seq, (long) segments.size()));
    }

    byte[] radio() {
        return radio;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
