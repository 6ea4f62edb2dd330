package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A delete by one text value, run on the SQLiteConnection passed to invoke. Kind 0 deletes the
 * programmes of the channel whose id is the value.
 */
public final class DeleteAction implements Function1 {
    public final int kind;
    public final String value;

    public DeleteAction(int kind, String value) {
        if (kind != 0) {
            throw new IllegalArgumentException("No delete of kind " + kind);
        }
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("DELETE FROM epg WHERE channelId = ?");
        try {
            statement.bindText(1, value);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
