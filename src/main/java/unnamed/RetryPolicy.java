package unnamed;

/**
 * How often a request is tried and how long to wait between tries: attempt n (from 1) waits
 * baseDelayMs * 2^(n-1), at most maxDelayMs, before the next one; errors that are not retryable
 * end at once. DEFAULT allows 3 attempts from 1 s up to 8 s.
 */
public final class RetryPolicy {
    public static final RetryPolicy DEFAULT = new RetryPolicy(3, 1000L, 8000L);

    public final int maxAttempts;
    public final long baseDelayMs;
    public final long maxDelayMs;

    public RetryPolicy(int maxAttempts, long baseDelayMs, long maxDelayMs) {
        this.maxAttempts = maxAttempts;
        this.baseDelayMs = baseDelayMs;
        this.maxDelayMs = maxDelayMs;
    }

    /**
     * DEFAULT with another number of attempts. The recovered calls read of(4, 6): the second
     * number is the Kotlin default-argument mask of a copy(maxAttempts = 4) call (bits 1 and 2:
     * both delays keep DEFAULT's values).
     */
    public static RetryPolicy of(int maxAttempts, int defaultsMask) {
        long base = (defaultsMask & 2) != 0 ? DEFAULT.baseDelayMs : 0L;
        long max = (defaultsMask & 4) != 0 ? DEFAULT.maxDelayMs : 0L;
        return new RetryPolicy(maxAttempts, base, max);
    }

    /** True while attempts remain after this one and the error may pass on a retry. */
    public boolean shouldRetry(DownloadError error, int attempt) {
        return attempt < maxAttempts && error.retryable;
    }

    /** The wait in ms after the given attempt (1 for the first). */
    public long delayFor(int attempt) {
        long delay = baseDelayMs;
        for (int i = 1; i < attempt && delay < maxDelayMs; i++) {
            delay *= 2;
        }
        return Math.min(delay, maxDelayMs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy p = (RetryPolicy) other;
        return maxAttempts == p.maxAttempts && baseDelayMs == p.baseDelayMs && maxDelayMs == p.maxDelayMs;
    }

    @Override
    public int hashCode() {
        return (maxAttempts * 31 + Long.hashCode(baseDelayMs)) * 31 + Long.hashCode(maxDelayMs);
    }

    @Override
    public String toString() {
        return "RetryPolicy(maxAttempts=" + maxAttempts + ", baseDelayMs=" + baseDelayMs + ", maxDelayMs=" + maxDelayMs + ")";
    }
}
