package unnamed;

import java.util.Map;

/**
 * Properties held in a PropertyTable, with their count.
 */
public abstract class BasePropertyMap {
    public final PropertyTable table;
    public final int size;

    protected BasePropertyMap(PropertyTable table, int size) {
        this.table = table;
        this.size = size;
    }

    public abstract Map asMap();

    public abstract PropertyTable getMeta();
}
