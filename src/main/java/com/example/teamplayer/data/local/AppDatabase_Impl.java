/*
 * Gives Room what it needs to open and track the app's database. Room calls createOpenDelegate
 * when it opens the file, and the delegate builds, drops and checks tables through AppSchema.
 * Before any migration step runs, the delegate drops the FTS sync triggers. After each open, it
 * registers the connection with the invalidation tracker, which watches AppSchema's table names.
 * The DAO getters create each implementation lazily, with double-checked locking on these volatile
 * fields, so each database instance builds each DAO once.
 */
package com.example.teamplayer.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import com.example.teamplayer.data.local.dao.ChannelDao;
import com.example.teamplayer.data.local.dao.ChannelPlaybackPrefsDao;
import com.example.teamplayer.data.local.dao.EpgDao;
import com.example.teamplayer.data.local.dao.PlaylistDao;
import com.example.teamplayer.data.local.dao.TimerDao;

import unnamed.ChannelDaoImpl;
import unnamed.ChannelPlaybackPrefsDaoImpl;
import unnamed.EpgDaoImpl;
import unnamed.PlaylistDaoImpl;
import unnamed.TimerDaoImpl;

import java.util.HashMap;

/**
 * AppDatabase as Room's annotation processor would generate it, written by hand: Room's builder
 * finds it by name. The tables are AppSchema's; each DAO implementation is made once.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked first read in a getter only sees a DAO once another thread has
     * fully constructed it.
     */
    private volatile EpgDao _epgDao;
    private volatile TimerDao _timerDao;
    private volatile PlaylistDao _playlistDao;
    private volatile ChannelPlaybackPrefsDao _channelPlaybackPrefsDao;
    private volatile ChannelDao _channelDao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // The same hash is passed as both the current and the legacy identity hash, so a
        // version-24 file opens only if its stored hash equals AppSchema.IDENTITY_HASH.
        return new RoomOpenDelegate(AppSchema.VERSION, AppSchema.IDENTITY_HASH, AppSchema.IDENTITY_HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                AppSchema.createAll(connection);
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                AppSchema.dropAll(connection);
            }

            // Empty on purpose: a new file gets its tables from createAllTables but no seed rows.
            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Without this step, observers of the tracked tables would get no change notices
                // on the opened connection.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Runs before the migration steps, so they change tables with no FTS sync triggers
                // in place.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Room rejects the opened file when this result reports a mismatch.
                return AppSchema.validate(connection);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views to track, only the table
        // names.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), AppSchema.tableNames());
    }

    @Override
    public void clearAllTables() {
        // The false flag tells Room the schema has no foreign keys, so rows are deleted from each
        // listed table without deferring foreign key checks.
        performClear(false, AppSchema.tableNames());
    }

    @Override
    public EpgDao epgDao() {
        // Fast path once the DAO exists, with no locking.
        if (_epgDao != null) {
            return _epgDao;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have built the DAO between
            // the first check and this one.
            if (_epgDao == null) {
                _epgDao = new EpgDaoImpl(this);
            }
            return _epgDao;
        }
    }

    @Override
    public TimerDao timerDao() {
        if (_timerDao != null) {
            return _timerDao;
        }
        synchronized (this) {
            if (_timerDao == null) {
                _timerDao = new TimerDaoImpl(this);
            }
            return _timerDao;
        }
    }

    @Override
    public PlaylistDao playlistDao() {
        if (_playlistDao != null) {
            return _playlistDao;
        }
        synchronized (this) {
            if (_playlistDao == null) {
                _playlistDao = new PlaylistDaoImpl(this);
            }
            return _playlistDao;
        }
    }

    @Override
    public ChannelPlaybackPrefsDao channelPlaybackPrefsDao() {
        if (_channelPlaybackPrefsDao != null) {
            return _channelPlaybackPrefsDao;
        }
        synchronized (this) {
            if (_channelPlaybackPrefsDao == null) {
                _channelPlaybackPrefsDao = new ChannelPlaybackPrefsDaoImpl(this);
            }
            return _channelPlaybackPrefsDao;
        }
    }

    @Override
    public ChannelDao channelDao() {
        if (_channelDao != null) {
            return _channelDao;
        }
        synchronized (this) {
            if (_channelDao == null) {
                // Same double-checked creation as in epgDao; the new DAO is given this database.
                _channelDao = new ChannelDaoImpl(this);
            }
            return _channelDao;
        }
    }
}
