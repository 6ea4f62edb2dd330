package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDatabase's open callback: each time the database opens, the programme guide's full-text
 * index epg_fts and its triggers are made sure of (ProxyBrand.ensureEpgSearchIndex), since Room's
 * schema and migrations leave them out.
 */
class DatabaseOpenCallback : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        ProxyBrand.ensureEpgSearchIndex(db)
    }
}
