/*
 * asMap and getMeta both return the same inherited table, and DEFAULT wraps PropertyTable.EMPTY
 * with 0.
 */
package unnamed;

import java.util.Map;

public final class DefaultPropertyMap extends BasePropertyMap {
    public static final DefaultPropertyMap DEFAULT = new DefaultPropertyMap(PropertyTable.EMPTY, 0);

    @Override
    public final Map asMap() {
        return table;
    }

    @Override
    public final PropertyTable getMeta() {
        return table;
    }

    public DefaultPropertyMap(PropertyTable propertyTable, int i) {
        super(propertyTable, i);
    }
}
