package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Static helpers. The statement members find a result column by name.
 */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    /** Index of the named result column; throws IllegalArgumentException when there is none. */
    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** Index of the named result column, or -1 when there is none. */
    public static int findColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }

    /**
     * A Flow that runs query on a connection when collected and again after each change to one of
     * the tables.
     */
    public static Flow observeTables(RoomDatabase db, String[] tables, Function1 query) {
        return FlowUtil.createFlow(db, false, tables, query);
    }
}
