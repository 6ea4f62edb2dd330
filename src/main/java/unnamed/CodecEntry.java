package unnamed;

import java.util.Collections;
import java.util.Set;

/** One codec-cache entry: the hardware decoders that failed, and whether the safe profile is due. */
public final class CodecEntry {
    public final Set<String> decoders;
    public final boolean safe;

    public CodecEntry() {
        this(Collections.emptySet(), false);
    }

    public CodecEntry(Set<String> decoders, boolean safe) {
        this.decoders = decoders;
        this.safe = safe;
    }
}
