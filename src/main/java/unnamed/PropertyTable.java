package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A read-only table of properties (a copy of the map it is made from).
 */
public final class PropertyTable extends AbstractMap<String, Object> {
    public static final PropertyTable EMPTY = new PropertyTable(Collections.emptyMap());

    private final Map<String, Object> values;

    public PropertyTable(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return values.entrySet();
    }
}
