/*
 * Declares a closeable handle exposing a SupportSQLiteDatabase, its name, and write-ahead logging
 * control.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    SupportSQLiteDatabase getHelper();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
