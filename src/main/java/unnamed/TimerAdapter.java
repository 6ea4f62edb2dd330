package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.entity.TimerEntity;

/**
 * Room's insert adapter for table program_timers: an id of 0 lets the database choose the id, and
 * a timer with the id of a stored one replaces it. kind names the adapter; 7, the only one, is
 * this table's. The static members read timers from a statement over SELECT * FROM
 * program_timers.
 */
public final class TimerAdapter extends EntityInsertAdapter<TimerEntity> {
    public final int kind;

    public TimerAdapter(int kind) {
        if (kind != 7) {
            throw new IllegalArgumentException("No insert adapter of kind " + kind);
        }
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `program_timers` (`id`,`channelId`,`channelName`,`channelNumber`,`streamUrl`,`programTitle`,`startTime`,`stopTime`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, TimerEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.channelId);
        statement.bindText(3, entity.channelName);
        statement.bindLong(4, entity.channelNumber);
        statement.bindText(5, entity.streamUrl);
        statement.bindText(6, entity.programTitle);
        statement.bindLong(7, entity.startTime);
        statement.bindLong(8, entity.stopTime);
        statement.bindLong(9, entity.createdAt);
    }

    /** The positions of the table's columns in statement's result, in field order. */
    public static int[] columnsOf(SQLiteStatement statement) {
        String[] names = {"id", "channelId", "channelName", "channelNumber", "streamUrl", "programTitle", "startTime",
                "stopTime", "createdAt"};
        int[] columns = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            columns[i] = CoroutineScopes.getColumnIndex(statement, names[i]);
        }
        return columns;
    }

    /** The timer in statement's current row; columns come from columnsOf. */
    public static TimerEntity read(SQLiteStatement statement, int[] columns) {
        return new TimerEntity(statement.getLong(columns[0]), statement.getText(columns[1]),
                statement.getText(columns[2]), (int) statement.getLong(columns[3]), statement.getText(columns[4]),
                statement.getText(columns[5]), statement.getLong(columns[6]), statement.getLong(columns[7]),
                statement.getLong(columns[8]));
    }
}
