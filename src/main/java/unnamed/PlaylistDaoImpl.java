/*
 * Reads and writes the playlists table through Room's SQLite connection API. Each method wraps its
 * SQL in a lambda over a connection and hands it to MathUtils.executeSuspend or, for the list,
 * CoroutineScopes.observeTables, which run it against __db. getById and observeAll map rows to
 * PlaylistEntity by looking up the id, name and url columns by name. insert returns the new row id
 * and update returns Unit.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.dao.PlaylistDao;
import com.example.teamplayer.data.local.entity.PlaylistEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

/**
 * PlaylistDao on table playlists. Reads pass true, false to MathUtils and writes false, true.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    public final DatabaseHolder __db;

    public PlaylistDaoImpl(DatabaseHolder db) {
        __db = db;
    }

    @Override
    public final Object getById(long id, Continuation continuation) {
        // Column indexes are looked up before the first step, so they are fixed even when no row
        // comes back.
        Function1<SQLiteConnection, PlaylistEntity> query = connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM playlists WHERE id = ?");
            try {
                statement.bindLong(1, id);
                int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
                int nameIndex = CoroutineScopes.getColumnIndex(statement, "name");
                int urlIndex = CoroutineScopes.getColumnIndex(statement, "url");
                // An id with no matching row yields null rather than an exception.
                if (!statement.step()) {
                    return null;
                }
                return new PlaylistEntity(statement.getLong(idIndex), statement.getText(nameIndex),
                        statement.getText(urlIndex));
            } finally {
                // The finally block closes the statement on every path, including a row found,
                // none found, or a failed read.
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Flow<List<PlaylistEntity>> observeAll() {
        Function1<SQLiteConnection, List<PlaylistEntity>> query = connection -> {
            // Ordering by id keeps the emitted list in a stable order from one query to the next;
            // an empty table gives an empty list, never null.
            SQLiteStatement statement = connection.prepare("SELECT * FROM playlists ORDER BY id ASC");
            try {
                int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
                int nameIndex = CoroutineScopes.getColumnIndex(statement, "name");
                int urlIndex = CoroutineScopes.getColumnIndex(statement, "url");
                List<PlaylistEntity> list = new ArrayList<>();
                while (statement.step()) {
                    list.add(new PlaylistEntity(statement.getLong(idIndex), statement.getText(nameIndex),
                            statement.getText(urlIndex)));
                }
                return list;
            } finally {
                statement.close();
            }
        };
        // The table array names the one table this query reads.
        return CoroutineScopes.observeTables(__db, new String[]{"playlists"}, query);
    }

    public final Object insert(String name, String url, Continuation continuation) {
        Function1<SQLiteConnection, Long> write = connection -> {
            SQLiteStatement statement = connection.prepare("INSERT INTO playlists (name, url) VALUES (?, ?)");
            try {
                statement.bindText(1, name);
                statement.bindText(2, url);
                // The statement is closed before the row id is read, which works because the id is
                // taken from the connection, not the statement.
                statement.step();
            } finally {
                statement.close();
            }
            // For example, inserting into a table whose last row id is 4 normally returns 5, boxed
            // as Long.
            return SQLiteConnectionUtil.getLastInsertedRowId(connection);
        };
        return MathUtils.executeSuspend(continuation, __db, false, true, write);
    }

    public final Object update(long id, String name, String url, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE playlists SET name = ?, url = ? WHERE id = ?");
            try {
                statement.bindText(1, name);
                statement.bindText(2, url);
                // The bind indexes follow the placeholders in order: name 1, url 2, id 3.
                statement.bindLong(3, id);
                // An id that matches no row changes nothing and raises no error; the caller still
                // gets Unit.
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        // The suspended marker must be passed through so the coroutine machinery resumes the
        // caller later; any finished result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
