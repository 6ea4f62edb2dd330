package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.entity.EpgEntity;

/**
 * Room's insert adapter for table epg: a programme with the channel and start time of a stored one
 * replaces it. kind names the adapter; 4, the only one, is this table's.
 */
public final class CursorHelper extends EntityInsertAdapter<EpgEntity> {
    public final int kind;

    public CursorHelper(int kind) {
        if (kind != 4) {
            throw new IllegalArgumentException("No insert adapter of kind " + kind);
        }
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `epg` (`channelId`,`startTime`,`stopTime`,`title`,`description`,`category`,`iconUrl`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, EpgEntity entity) {
        statement.bindText(1, entity.channelId);
        statement.bindLong(2, entity.startTime);
        statement.bindLong(3, entity.stopTime);
        statement.bindText(4, entity.title);
        bindNullable(statement, 5, entity.description);
        bindNullable(statement, 6, entity.category);
        bindNullable(statement, 7, entity.iconUrl);
    }

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
