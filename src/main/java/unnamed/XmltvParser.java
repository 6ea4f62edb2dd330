package unnamed;

import com.example.teamplayer.data.local.entity.EpgEntity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reads an XMLTV guide as a stream: each {@code <programme start stop channel>} with its first
 * title, desc, category and icon becomes one {@link EpgEntity} handed to the listener. Times like
 * "20250101120000 +0100" become epoch milliseconds (no offset: UTC). A programme without a stop
 * time ends where the channel's next programme starts. Malformed XML throws.
 */
public final class XmltvParser {

    /** Receives the programmes of one parse, in file order. */
    public interface Listener {
        void onProgramme(EpgEntity programme);

        /** A programme left out: not in the channel filter, or without a usable channel or time. */
        void onSkipped();

        /** The document ended; called once after the last programme. */
        void onEnd();
    }

    private XmltvParser() {
    }

    /**
     * Parses the XMLTV document in {@code input}; with a non-null {@code channelFilter} only those
     * channel ids are kept.
     */
    public static void parse(InputStream input, Set<String> channelFilter, Listener listener)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(input, null);
        // Programmes still waiting for their stop time, by channel.
        Map<String, EpgEntity> open = new HashMap<>();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "programme".equals(parser.getName())) {
                readProgramme(parser, channelFilter, listener, open);
            }
            event = parser.next();
        }
        if (parser.getDepth() > 0) {
            // The pull parser ends a document cut off inside an element's text without an error.
            throw new XmlPullParserException("Unexpected end of the document", parser, null);
        }
        for (int i = 0; i < open.size(); i++) {
            listener.onSkipped();
        }
        listener.onEnd();
    }

    private static void readProgramme(XmlPullParser parser, Set<String> channelFilter, Listener listener,
            Map<String, EpgEntity> open) throws IOException, XmlPullParserException {
        String channel = parser.getAttributeValue(null, "channel");
        long start = parseTime(parser.getAttributeValue(null, "start"));
        String stopText = parser.getAttributeValue(null, "stop");
        long stop = stopText == null ? -1L : parseTime(stopText);
        String title = null;
        String desc = null;
        String category = null;
        String icon = null;
        int depth = parser.getDepth();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (event != XmlPullParser.START_TAG || parser.getDepth() != depth + 1) {
                continue;
            }
            switch (parser.getName()) {
                case "title":
                    String t = readText(parser);
                    if (title == null) title = t;
                    break;
                case "desc":
                    String d = readText(parser);
                    if (desc == null) desc = d;
                    break;
                case "category":
                    String c = readText(parser);
                    if (category == null) category = c;
                    break;
                case "icon":
                    if (icon == null) icon = parser.getAttributeValue(null, "src");
                    break;
                default:
                    break;
            }
        }
        channel = channel == null ? null : channel.trim();
        if (channel == null || channel.isEmpty() || start < 0 || (stopText != null && stop < 0)
                || (channelFilter != null && !channelFilter.contains(channel))) {
            listener.onSkipped();
            return;
        }
        EpgEntity previous = open.remove(channel);
        if (previous != null) {
            if (start > previous.startTime) {
                listener.onProgramme(new EpgEntity(previous.channelId, previous.startTime, start, previous.title,
                        previous.description, previous.category, previous.iconUrl));
            } else {
                listener.onSkipped();
            }
        }
        EpgEntity programme = new EpgEntity(channel, start, stop, title == null ? "" : title, blankToNull(desc),
                blankToNull(category), blankToNull(icon));
        if (stopText == null) {
            open.put(channel, programme);
        } else if (stop > start) {
            listener.onProgramme(programme);
        } else {
            listener.onSkipped();
        }
    }

    /** The text of the current element, nested elements' text included; leaves it at its end tag. */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = parser.getDepth();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (event == XmlPullParser.TEXT) {
                sb.append(parser.getText());
            }
        }
        return sb.toString().trim();
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    /**
     * An XMLTV time, "yyyyMMddHHmmss" (trailing fields may be left out) optionally followed by an
     * offset "+hhmm"/"-hhmm", as epoch milliseconds; -1 when it can't be read.
     */
    public static long parseTime(String text) {
        if (text == null) {
            return -1L;
        }
        String s = text.trim();
        int digits = 0;
        while (digits < s.length() && digits < 14 && Character.isDigit(s.charAt(digits))) {
            digits++;
        }
        if (digits < 8) {
            return -1L;
        }
        String stamp = (s.substring(0, digits) + "000000").substring(0, 14);
        String rest = s.substring(digits).trim();
        try {
            ZoneOffset offset = ZoneOffset.UTC;
            if (rest.length() >= 5 && (rest.charAt(0) == '+' || rest.charAt(0) == '-')) {
                int hours = Integer.parseInt(rest.substring(1, 3));
                int minutes = Integer.parseInt(rest.substring(3, 5));
                int sign = rest.charAt(0) == '-' ? -1 : 1;
                offset = ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes);
            }
            LocalDateTime time = LocalDateTime.of(
                    Integer.parseInt(stamp.substring(0, 4)), Integer.parseInt(stamp.substring(4, 6)),
                    Integer.parseInt(stamp.substring(6, 8)), Integer.parseInt(stamp.substring(8, 10)),
                    Integer.parseInt(stamp.substring(10, 12)), Integer.parseInt(stamp.substring(12, 14)));
            return time.toInstant(offset).toEpochMilli();
        } catch (RuntimeException e) {
            return -1L;
        }
    }
}
