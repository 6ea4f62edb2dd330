package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

import kotlinx.coroutines.CoroutineScope;

/**
 * Room's RoomDatabase under the name the DAO implementations use for their database.
 */
public abstract class DatabaseHolder extends RoomDatabase {
    /** Room's coroutine scope, as the close action (ActionRunnable) reads it; set by init. */
    public CoroutineScope coroutineScope;
    /** The database's connections, as the close action reads them; set by init. */
    public ConnectionManager connectionManager;

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        coroutineScope = getCoroutineScope();
        connectionManager = new ConnectionManager(this);
    }
}
