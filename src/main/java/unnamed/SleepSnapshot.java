/*
 * An immutable value holding a wall-clock time, a player position and a sleeping flag. equals,
 * hashCode and toString all cover exactly these three fields.
 */
package unnamed;

public final class SleepSnapshot {

    public final long utcMs;

    public final long playerPositionMs;

    public final boolean isSleeping;

    public SleepSnapshot() {

        // The default is not sleeping, with both times at zero.
        this(false, 0L, 0L);
    }

    /**
     * Arguments come flag first, then utcMs, then position, which is a different order from the
     * fields.
     */
    public SleepSnapshot(final boolean isSleeping, final long utcMs, final long playerPositionMs) {

        this.utcMs = utcMs;
        this.playerPositionMs = playerPositionMs;
        this.isSleeping = isSleeping;
    }

    @Override
    public final boolean equals(final Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof SleepSnapshot o)) {
            return false;
        }
        return utcMs == o.utcMs && playerPositionMs == o.playerPositionMs && isSleeping == o.isSleeping;
    }

    @Override
    public final int hashCode() {

        // Combines the three hashes with multiplier 31 over the same fields equals compares, so
        // equal snapshots always hash alike.
        int result = Long.hashCode(utcMs);
        result = result * 31 + Long.hashCode(playerPositionMs);
        result = result * 31 + Boolean.hashCode(isSleeping);
        return result;
    }

    @Override
    public final String toString() {

        return "SleepSnapshot(" + "utcMs=" + utcMs + ", playerPositionMs=" + playerPositionMs + ", isSleeping=" + isSleeping + ")";
    }
}
