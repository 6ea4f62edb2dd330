package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Kind 5, the only one: on the SQLiteConnection passed to invoke, finds the timers of channels
 * other than channelId that start before end and stop after start, by start time, as an ArrayList
 * of TimerEntity.
 */
public final class TimerUpdateRunner implements Function1 {
    public final long end;
    public final long start;
    public final String channelId;
    public final int kind;

    public TimerUpdateRunner(long end, long start, String channelId, int kind) {
        if (kind != 5) {
            throw new IllegalArgumentException("No timer query of kind " + kind);
        }
        this.end = end;
        this.start = start;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare(
                "SELECT * FROM program_timers WHERE startTime < ? AND stopTime > ? AND channelId != ? ORDER BY startTime ASC");
        try {
            statement.bindLong(1, end);
            statement.bindLong(2, start);
            statement.bindText(3, channelId);
            int[] columns = TimerAdapter.columnsOf(statement);
            ArrayList list = new ArrayList();
            while (statement.step()) {
                list.add(TimerAdapter.read(statement, columns));
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
