/*
 * Base for SQLiteStatement wrappers around a SupportSQLiteDatabase and one SQL string. The closed
 * flag gates their use, and checkNotClosed reports a closed statement as an SQLite error with code
 * 21.
 */
package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AbstractStatement implements SQLiteStatement {
    public final SupportSQLiteDatabase connection;
    /**
     * Once this is true, every checkNotClosed call fails, and so do close and reset.
     */
    public boolean closed;
    public final String sql;

    public AbstractStatement(SupportSQLiteDatabase maintenanceDao, String str) {
        this.connection = maintenanceDao;
        this.sql = str;
    }

    /**
     * throw null raises NullPointerException should SQLite.throwSQLiteException return.
     */
    public final void checkNotClosed() {
        if (this.closed) {
            SQLite.throwSQLiteException(21, "statement is closed");
            throw null;
        }
    }

    @Override // androidx.sqlite.SQLiteStatement
    public void close() {
        checkNotClosed();
    }

    @Override // androidx.sqlite.SQLiteStatement
    public void reset() {
        checkNotClosed();
    }
}
