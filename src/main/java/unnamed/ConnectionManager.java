package unnamed;

import androidx.room.RoomDatabase;

/**
 * A Room database's connections as its close action (ActionRunnable) reads them: connection closes
 * the database's connection manager and pool (RoomDatabase.close, which runs once however often it
 * is called); db is a SupportDatabase to close as well, null when Room owns its open helper.
 */
public final class ConnectionManager {
    public final ConnectionHandle connection;
    public final SupportDatabase db;

    public ConnectionManager(RoomDatabase database) {
        this.connection = database::close;
        this.db = null;
    }
}
