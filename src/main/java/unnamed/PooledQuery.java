package unnamed;

import androidx.sqlite.SQLiteStatement;

import java.util.TreeMap;

/**
 * SQL text with its bind arguments, kept for reuse in pool by capacity (Room's RoomSQLiteQuery).
 * bindings holds the arguments by 1-based index: null, Long, Double, String or byte[].
 */
public final class PooledQuery {
    public static final TreeMap<Integer, PooledQuery> pool = new TreeMap<>();

    public final int capacity;
    public final Object[] bindings;
    public volatile String query;
    public int argCount;

    public PooledQuery(int capacity) {
        this.capacity = capacity;
        this.bindings = new Object[capacity + 1];
    }

    public String getSql() {
        String sql = query;
        if (sql == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return sql;
    }

    /** Binds the first argCount arguments to statement. */
    public void bindTo(SQLiteStatement statement) {
        for (int index = 1; index <= argCount; index++) {
            Object value = bindings[index];
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Long) {
                statement.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof String) {
                statement.bindText(index, (String) value);
            } else {
                statement.bindBlob(index, (byte[]) value);
            }
        }
    }
}
