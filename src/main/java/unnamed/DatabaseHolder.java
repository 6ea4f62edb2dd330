package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room's RoomDatabase under the name the DAO implementations use for their database.
 */
public abstract class DatabaseHolder extends RoomDatabase {
}
