package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * One EpgDaoImpl operation, chosen by kind, run on the SQLiteConnection passed to invoke. Kinds 6
 * and 8 store the programmes of list through the DAO's insert adapter (6 for the suspending
 * caller, 8 for the blocking one). Kind 7 runs sql after holder's binding function (a Function1 of
 * the statement) and gives the first column of the first row as an Integer, 0 when there is no
 * row.
 */
public final class BlockAction implements Function1 {
    public final int kind;
    public final EpgDaoImpl dao;
    public final List list;
    public final String sql;
    public final ValueHolder holder;

    public BlockAction(EpgDaoImpl dao, int kind, List list) {
        if (kind != 6 && kind != 8) {
            throw new IllegalArgumentException("No insert of kind " + kind);
        }
        this.kind = kind;
        this.dao = dao;
        this.list = list;
        this.sql = null;
        this.holder = null;
    }

    public BlockAction(String sql, int kind, ValueHolder holder) {
        if (kind != 7) {
            throw new IllegalArgumentException("No query of kind " + kind);
        }
        this.kind = kind;
        this.dao = null;
        this.list = null;
        this.sql = sql;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        if (kind != 7) {
            dao.__cursorValueReader.insert(connection, (Iterable) list);
            return Unit.INSTANCE;
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            ((Function1) holder.value).invoke(statement);
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }
}
