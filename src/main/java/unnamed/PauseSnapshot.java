/*
 * An immutable pair of long values, utcMs and playbackTimeMs, compared field by field in equals,
 * hashed from both fields and printed with both in toString.
 */
package unnamed;

public final class PauseSnapshot {
        public final long utcMs;
        public final long playbackTimeMs;
        public PauseSnapshot(long utcMs, long playbackTimeMs) {
            this.utcMs = utcMs;
            this.playbackTimeMs = playbackTimeMs;
        }
        /**
         * Both fields become zero, so this snapshot equals any snapshot built as (0, 0).
         */
        public PauseSnapshot() {
            this(0L, 0L);
        }
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            else if (!(other instanceof PauseSnapshot)) {
                return false;
            }
            else {
                PauseSnapshot snapshot = (PauseSnapshot) other;
                // utcMs is checked first, and playbackTimeMs decides only when utcMs matches.
                if (this.utcMs != snapshot.utcMs) {
                    return false;
                }
                else {
                    return this.playbackTimeMs == snapshot.playbackTimeMs;
                }
            }
        }
        @Override
        public final int hashCode() {
            // This computes 31 times the hash of utcMs plus the hash of playbackTimeMs. For
            // example, (1, 2) gives 31*1+2 = 33, so equal snapshots always hash alike.
            int hash = 31 * Long.hashCode(this.utcMs) + Long.hashCode(this.playbackTimeMs);
            return hash;
        }
        @Override
        public final String toString() {
            String text = "PauseSnapshot(utcMs=" + this.utcMs + ", playbackTimeMs=" + this.playbackTimeMs + ")";
            return text;
        }
    
    }
