package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The times the resume dialog shows: a programme's start and end, and how far into it the bookmark is. */
public final class DateFormats {
    /** Hours and minutes, e.g. 21:05. */
    public static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault());

    private DateFormats() {
    }

    /** Start and end (epoch milliseconds) in the device's zone, e.g. "21:05 – 22:40". */
    public static String formatRange(long startMillis, long endMillis) {
        ZoneId zone = ZoneId.systemDefault();
        return TIME_FORMAT.format(Instant.ofEpochMilli(startMillis).atZone(zone)) + " – "
                + TIME_FORMAT.format(Instant.ofEpochMilli(endMillis).atZone(zone));
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from an hour on, e.g. 900000 gives "15:00". */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds % 3600L / 60L;
        long rest = seconds % 60L;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.ROOT, "%d:%02d", minutes, rest);
    }

    // The guide panel's dates and times.

    /** The context whose language the guide's day names use; null for the default locale. */
    public static volatile android.content.Context context;
    /** "d MMM" formatters by locale (the guide's day tabs). */
    public static final java.util.concurrent.ConcurrentHashMap<Locale, DateTimeFormatter> shortDateFormatters =
            new java.util.concurrent.ConcurrentHashMap<>();
    /** "EEEE, d MMMM" formatters by locale (the guide's date header). */
    public static final java.util.concurrent.ConcurrentHashMap<Locale, DateTimeFormatter> longDateFormatters =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** A programme's start and end, as formatRange writes them. */
    public static String formatTimeRange(long startMillis, long endMillis) {
        return formatRange(startMillis, endMillis);
    }

    /** Time left (milliseconds) in whole minutes, rounded up: "45 min" or "1 h 05 min". */
    public static String formatRemaining(long millis) {
        long minutes = (Math.max(0L, millis) + 59_999L) / 60_000L;
        return minutes >= 60
                ? String.format(Locale.ROOT, "%d h %02d min", minutes / 60, minutes % 60)
                : String.format(Locale.ROOT, "%d min", minutes);
    }

    /** A guide description with its markup dropped and runs of spaces made one; null stays null. */
    public static String cleanDescription(String description) {
        if (description == null) {
            return null;
        }
        return description.replaceAll("<[^>]*>", " ").replaceAll("[ \\t\\x0B\\f\\r]+", " ").trim();
    }
}
