package unnamed;

import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small functions chosen by kind, each holding one captured value. Kind 9 passes its argument (a
 * statement) on to the captured Function1; kind 10 binds the captured PooledQuery's arguments to
 * the statement.
 */
public final class IndexedLambda implements Function1 {
    public final int kind;
    public final Object captured;

    public IndexedLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 9:
                ((Function1) captured).invoke(arg);
                return Unit.INSTANCE;
            case 10:
                ((PooledQuery) captured).bindTo((SQLiteStatement) arg);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("No function of kind " + kind);
        }
    }
}
