/*
 * Reads, replaces and deletes the playback preferences of one channel, keyed by channelId. Each
 * method wraps its SQL in a Function1 over an SQLiteConnection and hands it to
 * MathUtils.executeSuspend with the database holder; writes pass false, true. Every statement is
 * closed in a finally block. Nullable text and Boolean columns go through the four helpers at the
 * end, so a null value is stored as SQL NULL and read back as null, and a Boolean is stored as 1
 * or 0.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.dao.ChannelPlaybackPrefsDao;
import com.example.teamplayer.data.local.entity.ChannelPlaybackPrefsEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

/**
 * ChannelPlaybackPrefsDao on table channel_playback_prefs. Reads pass true, false to MathUtils.
 */
public final class ChannelPlaybackPrefsDaoImpl implements ChannelPlaybackPrefsDao {
    /**
     * The database that all three methods run their statements on.
     */
    public final DatabaseHolder __db;

    public ChannelPlaybackPrefsDaoImpl(DatabaseHolder db) {
        __db = db;
    }

    @Override
    public final Object getByChannelId(long channelId, Continuation continuation) {
        Function1<SQLiteConnection, ChannelPlaybackPrefsEntity> query = connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM channel_playback_prefs WHERE channelId = ?");
            try {
                // SQLite parameter indexes start at 1, so channelId fills the single placeholder.
                statement.bindLong(1, channelId);
                // Columns are located by name before stepping, so the order of the columns
                // returned by SELECT * does not matter.
                int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                int audioOutputIndex = CoroutineScopes.getColumnIndex(statement, "audioOutput");
                int videoDecoderIndex = CoroutineScopes.getColumnIndex(statement, "videoDecoder");
                int audioDecoderIndex = CoroutineScopes.getColumnIndex(statement, "audioDecoder");
                int tunnelingIndex = CoroutineScopes.getColumnIndex(statement, "tunneling");
                int tunnelingSeekResetIndex = CoroutineScopes.getColumnIndex(statement, "tunnelingSeekReset");
                int afrIndex = CoroutineScopes.getColumnIndex(statement, "afr");
                int afrDoubleRateIndex = CoroutineScopes.getColumnIndex(statement, "afrDoubleRate");
                // step returning false means no row exists for this channel, so the caller gets
                // null instead of an entity; only the first row is read.
                if (!statement.step()) {
                    return null;
                }
                // The arguments follow the entity constructor's order: tunnelingSeekReset and
                // afrDoubleRate are read as Boolean through flag, and the other preferences as
                // text.
                return new ChannelPlaybackPrefsEntity(statement.getLong(channelIdIndex),
                        text(statement, audioOutputIndex), text(statement, videoDecoderIndex),
                        text(statement, audioDecoderIndex), text(statement, tunnelingIndex),
                        flag(statement, tunnelingSeekResetIndex), text(statement, afrIndex),
                        flag(statement, afrDoubleRateIndex));
            } finally {
                // Runs even when binding or reading throws, so the prepared statement is always
                // released.
                statement.close();
            }
        };
        // Resolves to the entity or null, or returns the suspension marker while the read is
        // pending.
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Object upsert(ChannelPlaybackPrefsEntity entity, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // With INSERT OR REPLACE, a row that would violate a unique constraint replaces the
            // existing row instead of making the insert fail.
            SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO channel_playback_prefs (channelId, audioOutput,"
                    + " videoDecoder, audioDecoder, tunneling, tunnelingSeekReset, afr, afrDoubleRate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            try {
                // Bind positions 1 to 8 must match the order of the column list above.
                statement.bindLong(1, entity.channelId);
                bindText(statement, 2, entity.audioOutput);
                bindText(statement, 3, entity.videoDecoder);
                bindText(statement, 4, entity.audioDecoder);
                bindText(statement, 5, entity.tunneling);
                bindFlag(statement, 6, entity.tunnelingSeekReset);
                bindText(statement, 7, entity.afr);
                bindFlag(statement, 8, entity.afrDoubleRate);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        // The suspension marker is passed through unchanged; any other outcome is reported as
        // Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object deleteByChannelId(long channelId, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // A channel with no stored row simply matches nothing, which is not an error.
            SQLiteStatement statement = connection.prepare("DELETE FROM channel_playback_prefs WHERE channelId = ?");
            try {
                statement.bindLong(1, channelId);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Binds NULL for a null value, and text reads it back as null.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /**
     * For example, true binds 1, false binds 0, and null binds NULL.
     */
    private static void bindFlag(SQLiteStatement statement, int index, Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value ? 1L : 0L);
        }
    }

    private static String text(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }

    private static Boolean flag(SQLiteStatement statement, int index) {
        // Any nonzero number reads as true: a stored 1 gives true, 0 gives false, and NULL gives
        // null.
        return statement.isNull(index) ? null : statement.getLong(index) != 0;
    }
}
