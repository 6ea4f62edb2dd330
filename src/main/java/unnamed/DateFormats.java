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
}
