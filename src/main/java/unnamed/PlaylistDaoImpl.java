package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.dao.PlaylistDao;
import com.example.teamplayer.data.local.entity.PlaylistEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * PlaylistDao on table playlists. Reads pass true, false to MathUtils.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    public final DatabaseHolder __db;

    public PlaylistDaoImpl(DatabaseHolder db) {
        __db = db;
    }

    @Override
    public final Object getById(long id, Continuation continuation) {
        Function1<SQLiteConnection, PlaylistEntity> query = connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM playlists WHERE id = ?");
            try {
                statement.bindLong(1, id);
                int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
                int nameIndex = CoroutineScopes.getColumnIndex(statement, "name");
                int urlIndex = CoroutineScopes.getColumnIndex(statement, "url");
                if (!statement.step()) {
                    return null;
                }
                return new PlaylistEntity(statement.getLong(idIndex), statement.getText(nameIndex),
                        statement.getText(urlIndex));
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }
}
