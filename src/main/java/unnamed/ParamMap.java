package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named parameters in the order they were put.
 */
public class ParamMap {
    public final Map<String, Object> entries;

    public ParamMap(int initialCapacity) {
        this.entries = new LinkedHashMap<>(initialCapacity);
    }
}
