package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs sql, whose placeholders are first the size channel ids of ids and then time twice, on the
 * SQLiteConnection passed to invoke, and gives the rows as an ArrayList of EpgEntity.
 */
public final class InClauseQuery implements Function1 {
    public final String sql;
    public final List ids;
    public final int size;
    public final long time;

    public InClauseQuery(String sql, List ids, int size, long time) {
        this.sql = sql;
        this.ids = ids;
        this.size = size;
        this.time = time;
    }

    @Override
    public Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare(sql);
        try {
            int index = 1;
            for (Object id : ids) {
                statement.bindText(index, (String) id);
                index++;
            }
            statement.bindLong(size + 1, time);
            statement.bindLong(size + 2, time);
            ArrayList list = new ArrayList();
            while (statement.step()) {
                list.add(EpgDaoImpl.readEpgEntity(statement));
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
