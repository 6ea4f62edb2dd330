package unnamed;

import java.util.Objects;

/**
 * Per-request timeouts in milliseconds for FileDownloader.withConfig; a null one keeps the shared
 * client's value. The recovered calls pass three values and a Kotlin default-argument mask: bit
 * 0..3 set means connect, read, write or call timeout keeps its default (null), and the values
 * given fill the other fields in that order. So Timeouts(10_000, 15_000, 30_000, 4) is connect
 * 10 s, read 15 s, call 30 s, and Timeouts(null, null, null, 15) is all defaults.
 */
public final class Timeouts {
    public final Long connectTimeout;
    public final Long readTimeout;
    public final Long writeTimeout;
    public final Long callTimeout;

    public Timeouts(Long first, Long second, Long third, int defaultsMask) {
        Long[] given = {first, second, third};
        Long[] fields = new Long[4];
        int next = 0;
        for (int bit = 0; bit < 4; bit++) {
            if ((defaultsMask & (1 << bit)) == 0 && next < given.length) {
                fields[bit] = given[next++];
            }
        }
        this.connectTimeout = fields[0];
        this.readTimeout = fields[1];
        this.writeTimeout = fields[2];
        this.callTimeout = fields[3];
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Timeouts)) {
            return false;
        }
        Timeouts t = (Timeouts) other;
        return Objects.equals(connectTimeout, t.connectTimeout) && Objects.equals(readTimeout, t.readTimeout)
                && Objects.equals(writeTimeout, t.writeTimeout) && Objects.equals(callTimeout, t.callTimeout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(connectTimeout, readTimeout, writeTimeout, callTimeout);
    }

    @Override
    public String toString() {
        return "Timeouts(connect=" + connectTimeout + ", read=" + readTimeout + ", write=" + writeTimeout + ", call=" + callTimeout + ")";
    }
}
