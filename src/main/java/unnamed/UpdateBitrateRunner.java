package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A program_timers statement taking one long value, chosen by kind, run on the SQLiteConnection
 * passed to invoke. 22 and 25: the timer whose id is the value, or null. 23: deletes the timer
 * whose id is the value. 24: deletes the timers that stopped before the value (a time). 26: counts
 * the timers that stop after the value (a time), as an Integer.
 */
public final class UpdateBitrateRunner implements Function1 {
    public final int kind;
    public final long value;

    public UpdateBitrateRunner(int kind, long value) {
        if (kind < 22 || kind > 26) {
            throw new IllegalArgumentException("No timer statement of kind " + kind);
        }
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object connection) {
        String sql;
        switch (kind) {
            case 23:
                sql = "DELETE FROM program_timers WHERE id = ?";
                break;
            case 24:
                sql = "DELETE FROM program_timers WHERE stopTime < ?";
                break;
            case 26:
                sql = "SELECT COUNT(*) FROM program_timers WHERE stopTime > ?";
                break;
            default:
                sql = "SELECT * FROM program_timers WHERE id = ?";
                break;
        }
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare(sql);
        try {
            statement.bindLong(1, value);
            switch (kind) {
                case 23:
                case 24:
                    statement.step();
                    return Unit.INSTANCE;
                case 26:
                    return statement.step() ? (int) statement.getLong(0) : 0;
                default:
                    int[] columns = TimerAdapter.columnsOf(statement);
                    return statement.step() ? TimerAdapter.read(statement, columns) : null;
            }
        } finally {
            statement.close();
        }
    }
}
