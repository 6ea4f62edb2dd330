package unnamed;

import java.util.Set;

/** What the codec cache knows of one profile: decoders not to use again, and whether to play safe. */
public final class CodecInfo {
    public final Set<String> blockedDecoders;
    public final boolean safe;

    public CodecInfo(Set<String> blockedDecoders, boolean safe) {
        this.blockedDecoders = blockedDecoders;
        this.safe = safe;
    }
}
