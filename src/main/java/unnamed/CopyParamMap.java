package unnamed;

import java.util.LinkedHashMap;

/**
 * Parameter map that starts out with a copy of another map's entries.
 */
public final class CopyParamMap extends ParamMap {
    /**
     * Entries keep the source's order. Later changes to either map do not affect the other.
     */
    public CopyParamMap(ParamMap source) {
        super(0);
        ((LinkedHashMap) this.entries).putAll((LinkedHashMap) source.entries);
    }
}
