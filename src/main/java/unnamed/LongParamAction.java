package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A statement taking one long value, run on the SQLiteConnection passed to invoke. Kind 16 deletes
 * the programmes that stopped before the value (a time).
 */
public final class LongParamAction implements Function1 {
    public final int kind;
    public final long value;

    public LongParamAction(int kind, long value) {
        if (kind != 16) {
            throw new IllegalArgumentException("No statement of kind " + kind);
        }
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("DELETE FROM epg WHERE stopTime < ?");
        try {
            statement.bindLong(1, value);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
