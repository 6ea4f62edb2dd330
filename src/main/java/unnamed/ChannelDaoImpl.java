/*
 * Each method builds its SQL work as a lambda over a SQLiteConnection and hands it, with the
 * caller's continuation and the database holder, to MathUtils.executeSuspend; the three observe
 * methods instead give such a lambda to CoroutineScopes.observeTables, watching only the table
 * channels. Hiding is a three-step path: a write creates the side tables if needed, changes a row
 * there, then rewrites the playlist's channel rows so observers query again. queryChannels and
 * getGroupNames check on each run whether both side tables exist and add their NOT IN filters only
 * then. replaceAll syncs a playlist in one write by matching incoming entries to stored rows,
 * updating matches, inserting the rest and deleting stored rows nobody took.
 */
package unnamed;

import androidx.room.util.StringUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.dao.ChannelDao;
import com.example.teamplayer.data.local.entity.ChannelEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

/**
 * ChannelDao on table channels. Reads pass true, false to MathUtils and writes false, true;
 * getByGroup, search and deleteGroup run DaoStatementRunner's statements (kinds 2, 3 and 4).
 * Hidden channels and groups are kept in two side tables, hidden_channels and hidden_groups,
 * which the first hide creates (the schema of AppSchema has no column for them); the channel
 * lists and group names leave out what they name.
 */
public final class ChannelDaoImpl implements ChannelDao {
    /**
     * The one database holder every statement and observation in this class runs against; it is
     * set once in the constructor.
     */
    public final DatabaseHolder __db;

    public ChannelDaoImpl(DatabaseHolder db) {
        __db = db;
    }

    public final Object getByGroup(long playlistId, String group, Continuation continuation) {
        return MathUtils.executeSuspend(continuation, __db, true, false, new DaoStatementRunner(playlistId, group, 2));
    }

    public final Object search(long playlistId, String query, Continuation continuation) {
        return MathUtils.executeSuspend(continuation, __db, true, false, new DaoStatementRunner(playlistId, query, 3));
    }

    public final Object deleteGroup(String group, long playlistId, Continuation continuation) {
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, new DaoStatementRunner(playlistId, group, 4));
        // A COROUTINE_SUSPENDED result is passed through so the caller suspends; any other value
        // the runner returned is replaced by Unit.INSTANCE, which is what the write methods below
        // hand back in the same way.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * The schema holds no per-playlist position, so there is nothing this can store: it throws.
     */
    public final Object updatePosition(long playlistId, long position, Continuation continuation) {
        // The exception is thrown from the call itself, before any statement is prepared, so
        // nothing in the database changes.
        throw new UnsupportedOperationException("channels has no column for a playlist position");
    }

    public final Object setCategoryHidden(long playlistId, String group, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // Creating the side tables first lets the insert below run even on the first hide;
            // with IF NOT EXISTS, later calls do nothing here.
            createHiddenTables(connection);
            // The primary key (playlistId, groupName) plus OR IGNORE makes hiding an already
            // hidden group a no-op rather than an error.
            SQLiteStatement statement = connection.prepare("INSERT OR IGNORE INTO hidden_groups (playlistId, groupName) VALUES (?, ?)");
            try {
                statement.bindLong(1, playlistId);
                statement.bindText(2, group);
                statement.step();
            } finally {
                statement.close();
            }
            // This runs after the side-table insert in the same write, so the lists that query
            // channels again already see the new hidden group.
            touchChannels(connection, playlistId);
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object getHiddenGroupNames(long playlistId, Continuation continuation) {
        Function1<SQLiteConnection, List<String>> query = connection -> {
            List<String> names = new ArrayList<>();
            // Before the first hide neither side table exists, and preparing a SELECT on a missing
            // table fails, so an empty list is returned instead.
            if (!hasHiddenTables(connection)) {
                return names;
            }
            SQLiteStatement statement = connection.prepare("SELECT groupName FROM hidden_groups WHERE playlistId = ? ORDER BY groupName");
            try {
                statement.bindLong(1, playlistId);
                while (statement.step()) {
                    names.add(statement.getText(0));
                }
                return names;
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Object setCategoryVisible(long playlistId, String group, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // Tables are created here too, so showing a group that was never hidden deletes zero
            // rows instead of failing on a missing table.
            createHiddenTables(connection);
            SQLiteStatement statement = connection.prepare("DELETE FROM hidden_groups WHERE playlistId = ? AND groupName = ?");
            try {
                statement.bindLong(1, playlistId);
                statement.bindText(2, group);
                statement.step();
            } finally {
                statement.close();
            }
            // As with hiding, channel observers must run again for the group to reappear in their
            // lists.
            touchChannels(connection, playlistId);
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object getHiddenChannels(long playlistId, Continuation continuation) {
        Function1<SQLiteConnection, List<ChannelEntity>> query = connection -> {
            // Without side tables no channel can be hidden, so the answer is an empty list.
            if (!hasHiddenTables(connection)) {
                return new ArrayList<ChannelEntity>();
            }
            // Both placeholders take the same playlistId: the channel row must belong to the
            // playlist and be named by a hidden_channels row of that same playlist.
            SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE playlistId = ?"
                    + " AND id IN (SELECT channelId FROM hidden_channels WHERE playlistId = ?) ORDER BY number ASC");
            try {
                statement.bindLong(1, playlistId);
                statement.bindLong(2, playlistId);
                return readChannels(statement);
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Object updateGroup(long playlistId, long channelId, String group, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // group is quoted because GROUP is an SQL keyword; the side tables are not touched, so
            // moving a channel into a hidden group hides it through the group filter of
            // queryChannels.
            SQLiteStatement statement = connection.prepare("UPDATE channels SET `group` = ? WHERE playlistId = ? AND id = ?");
            try {
                statement.bindText(1, group);
                statement.bindLong(2, playlistId);
                statement.bindLong(3, channelId);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object setChannelHidden(long playlistId, long channelId, boolean hidden, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            createHiddenTables(connection);
            // Both statements take (playlistId, channelId) in that order, so the bindings below
            // serve either direction; showing a channel that is not hidden deletes nothing.
            SQLiteStatement statement = connection.prepare(hidden
                    ? "INSERT OR IGNORE INTO hidden_channels (playlistId, channelId) VALUES (?, ?)"
                    : "DELETE FROM hidden_channels WHERE playlistId = ? AND channelId = ?");
            try {
                statement.bindLong(1, playlistId);
                statement.bindLong(2, channelId);
                statement.step();
            } finally {
                statement.close();
            }
            touchChannels(connection, playlistId);
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** The playlist's favourites, by their favourite order, then number. */
    public final Flow observeFavorites(long playlistId) {
        // Rows come from queryChannels, so hidden channels and hidden groups are left out here as
        // in the other two observed lists.
        return CoroutineScopes.observeTables(__db, new String[]{"channels"}, (Function1<SQLiteConnection, List<ChannelEntity>>) connection ->
                queryChannels(connection, "playlistId = ? AND isFavorite = 1", "favSortOrder ASC, number ASC", playlistId, null));
    }

    /** Every channel of the playlist, by number. */
    public final Flow observeAll(long playlistId) {
        return CoroutineScopes.observeTables(__db, new String[]{"channels"}, (Function1<SQLiteConnection, List<ChannelEntity>>) connection ->
                queryChannels(connection, "playlistId = ?", "number ASC", playlistId, null));
    }

    /** The channels of one group, by their order in the group, then number. */
    public final Flow observeGroup(long playlistId, String group) {
        return CoroutineScopes.observeTables(__db, new String[]{"channels"}, (Function1<SQLiteConnection, List<ChannelEntity>>) connection ->
                queryChannels(connection, "playlistId = ? AND `group` = ?", "groupSortOrder ASC, number ASC", playlistId, group));
    }

    /**
     * The channels of every stored playlist, by number. The rows carry no time of their own, so
     * time (the moment the search looks at) leaves none out.
     */
    public final Object getChannelsSince(long time, Continuation continuation) {
        Function1<SQLiteConnection, List<ChannelEntity>> query = connection -> {
            // No WHERE clause, so neither the playlist nor the hide state narrows the rows.
            SQLiteStatement statement = connection.prepare("SELECT * FROM channels ORDER BY number ASC");
            try {
                return readChannels(statement);
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Object getGroupNames(long playlistId, Continuation continuation) {
        Function1<SQLiteConnection, List<String>> query = connection -> {
            boolean hiddenTables = hasHiddenTables(connection);
            // Groups come out in the order of their lowest channel number: group A with channels 5
            // and 9 and group B with channel 2 give B, then A.
            SQLiteStatement statement = connection.prepare("SELECT `group` FROM channels WHERE playlistId = ?"
                    + (hiddenTables ? " AND `group` NOT IN (SELECT groupName FROM hidden_groups WHERE playlistId = ?)" : "")
                    + " GROUP BY `group` ORDER BY MIN(number) ASC");
            try {
                statement.bindLong(1, playlistId);
                // The second placeholder exists only when the hidden_groups clause was added, so
                // it is bound only then.
                if (hiddenTables) {
                    statement.bindLong(2, playlistId);
                }
                List<String> names = new ArrayList<>();
                while (statement.step()) {
                    names.add(statement.getText(0));
                }
                return names;
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Object getAdultGroupNames(long playlistId, Continuation continuation) {
        Function1<SQLiteConnection, List<String>> query = connection -> {
            // DISTINCT gives each group once however many adult channels it holds; the hide state
            // is not applied and no order is set.
            SQLiteStatement statement = connection.prepare("SELECT DISTINCT `group` FROM channels WHERE playlistId = ? AND isAdult = 1");
            try {
                statement.bindLong(1, playlistId);
                List<String> names = new ArrayList<>();
                while (statement.step()) {
                    names.add(statement.getText(0));
                }
                return names;
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    public final Object getByBackendIds(long playlistId, List backendIds, Continuation continuation) {
        Function1<SQLiteConnection, List<ChannelEntity>> query = connection -> {
            StringBuilder sql = new StringBuilder("SELECT * FROM channels WHERE playlistId = ? AND backendChannelId IN (");
            // backendIds bind from index 2 on, since playlistId holds index 1; each element must
            // be a Number, or the cast below throws.
            StringUtil.appendPlaceholders(sql, backendIds.size());
            sql.append(")");
            SQLiteStatement statement = connection.prepare(sql.toString());
            try {
                statement.bindLong(1, playlistId);
                for (int i = 0; i < backendIds.size(); i++) {
                    statement.bindLong(i + 2, ((Number) backendIds.get(i)).longValue());
                }
                return readChannels(statement);
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    /** Channels left out of channelIds stop being favourites; the listed ones get favSortOrder 1, 2, .... */
    public final Object updateFavoriteOrder(long playlistId, List channelIds, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // Only rows that are favourites now are cleared, so a channel named in channelIds is
            // first cleared and then set again by updateOrder.
            SQLiteStatement clear = connection.prepare("UPDATE channels SET isFavorite = 0, favSortOrder = 0 WHERE playlistId = ? AND isFavorite = 1");
            try {
                clear.bindLong(1, playlistId);
                clear.step();
            } finally {
                clear.close();
            }
            updateOrder(connection, "UPDATE channels SET isFavorite = 1, favSortOrder = ? WHERE playlistId = ? AND id = ?",
                    playlistId, channelIds);
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object updateGroupOrder(long playlistId, List channelIds, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // Unlike updateFavoriteOrder nothing is cleared first, so channels left out of
            // channelIds keep the groupSortOrder they had.
            updateOrder(connection, "UPDATE channels SET groupSortOrder = ? WHERE playlistId = ? AND id = ?", playlistId, channelIds);
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** Runs sql (order, playlistId, id) once for each id, with order 1, 2, ... in list order. */
    private static void updateOrder(SQLiteConnection connection, String sql, long playlistId, List channelIds) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            for (int i = 0; i < channelIds.size(); i++) {
                // Order counts from 1: for ids [7, 3], channel 7 gets 1 and channel 3 gets 2.
                statement.bindLong(1, i + 1);
                statement.bindLong(2, playlistId);
                statement.bindLong(3, ((Number) channelIds.get(i)).longValue());
                statement.step();
                // reset lets the one prepared statement run again with the next id's bindings;
                // without it the next step would not run the update anew.
                statement.reset();
            }
        } finally {
            statement.close();
        }
    }

    /**
     * The playlist's channels matching where (playlistId binds first, group second when given),
     * hidden channels and the channels of hidden groups left out, sorted by orderBy.
     */
    private static List<ChannelEntity> queryChannels(SQLiteConnection connection, String where, String orderBy,
            long playlistId, String group) {
        // Checked on every query, so an observed list picks up the filters once the first hide has
        // created the tables.
        boolean hiddenTables = hasHiddenTables(connection);
        String sql = "SELECT * FROM channels WHERE " + where
                + (hiddenTables ? " AND id NOT IN (SELECT channelId FROM hidden_channels WHERE playlistId = ?)"
                        + " AND `group` NOT IN (SELECT groupName FROM hidden_groups WHERE playlistId = ?)" : "")
                + " ORDER BY " + orderBy;
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Indexes must follow the placeholder order of the SQL text: with side tables,
            // observeGroup binds playlistId at 1, group at 2 and playlistId at 3 and 4, while
            // observeAll without them binds only 1.
            int index = 1;
            statement.bindLong(index++, playlistId);
            if (group != null) {
                statement.bindText(index++, group);
            }
            if (hiddenTables) {
                statement.bindLong(index++, playlistId);
                statement.bindLong(index, playlistId);
            }
            return readChannels(statement);
        } finally {
            statement.close();
        }
    }

    private static boolean hasHiddenTables(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name IN ('hidden_channels', 'hidden_groups')");
        try {
            // A count of 2 needs both tables; createHiddenTables makes them together, so a partial
            // state is not expected from this class.
            return statement.step() && statement.getLong(0) == 2;
        } finally {
            statement.close();
        }
    }

    /**
     * Rewrites the playlist's channel rows unchanged, so that the observed channel lists (which
     * watch the table channels, not the side tables) are queried again after a hide or show.
     */
    private static void touchChannels(SQLiteConnection connection, long playlistId) {
        // Setting playlistId to itself changes no value but still counts as a write to channels.
        SQLiteStatement statement = connection.prepare("UPDATE channels SET playlistId = playlistId WHERE playlistId = ?");
        try {
            statement.bindLong(1, playlistId);
            statement.step();
        } finally {
            statement.close();
        }
    }

    private static void createHiddenTables(SQLiteConnection connection) {
        // The composite primary keys are what make the INSERT OR IGNORE calls skip duplicates.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS hidden_channels (playlistId INTEGER NOT NULL, channelId INTEGER NOT NULL, PRIMARY KEY(playlistId, channelId))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS hidden_groups (playlistId INTEGER NOT NULL, groupName TEXT NOT NULL, PRIMARY KEY(playlistId, groupName))");
    }

    public final Object getById(long id, Continuation continuation) {
        Function1<SQLiteConnection, ChannelEntity> query = connection -> {
            // The id is looked up across all playlists; null comes back when no row has it.
            SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE id = ?");
            try {
                statement.bindLong(1, id);
                List<ChannelEntity> rows = readChannels(statement);
                return rows.isEmpty() ? null : rows.get(0);
            } finally {
                statement.close();
            }
        };
        return MathUtils.executeSuspend(continuation, __db, true, false, query);
    }

    /** The columns replaceAll writes after playlistId, bound by bindChannel in this order. */
    private static final String SYNC_COLUMNS = "number, name, logoUrl, streamUrl, `group`, epgId, catchupType, catchupSource,"
            + " catchupDays, userAgent, referrer, drmLicenseUrl, backendChannelId, isAdult";

    public final Object replaceAll(long playlistId, List channels, boolean keepLocal, Continuation continuation) {
        Function1<SQLiteConnection, Unit> write = connection -> {
            // Stored rows by match key; entries of the same key take its rows in turn.
            java.util.Map<String, java.util.ArrayDeque<Long>> stored = new java.util.HashMap<>();
            // Only the id and the three fields matchKey uses are read for each stored row of the
            // playlist.
            SQLiteStatement select = connection.prepare("SELECT id, backendChannelId, streamUrl, name FROM channels WHERE playlistId = ?");
            try {
                select.bindLong(1, playlistId);
                while (select.step()) {
                    // Rows sharing a key queue up: two stored rows with the same URL and name give
                    // the queue [10, 11], so the first matching entry updates 10, the second 11,
                    // and a third is inserted.
                    stored.computeIfAbsent(matchKey(select.getLong(1), select.getText(2), select.getText(3)),
                            key -> new java.util.ArrayDeque<>()).add(select.getLong(0));
                }
            } finally {
                select.close();
            }
            java.util.Set<Long> kept = new java.util.HashSet<>();
            SQLiteStatement insert = connection.prepare("INSERT INTO channels (playlistId, " + SYNC_COLUMNS
                    + ", groupSortOrder, isFavorite, favSortOrder) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // Replacing each comma with " = ?," and appending " = ?" turns the column list into
            // "number = ?, name = ?, ..., isAdult = ?"; with keepLocal the order and favourite
            // columns keep their stored values.
            SQLiteStatement update = connection.prepare("UPDATE channels SET " + SYNC_COLUMNS.replace(",", " = ?,") + " = ?"
                    + (keepLocal ? "" : ", groupSortOrder = ?, isFavorite = ?, favSortOrder = ?") + " WHERE id = ?");
            try {
                for (Object item : channels) {
                    ChannelEntity channel = (ChannelEntity) item;
                    java.util.ArrayDeque<Long> rows = stored.get(matchKey(channel.backendChannelId, channel.streamUrl, channel.name));
                    Long id = rows != null ? rows.poll() : null;
                    // poll takes the id out of its queue, and kept records it so the delete pass
                    // below leaves that row.
                    if (id != null && kept.add(id)) {
                        // bindChannel fills indexes 1 to 14 and returns 15; bindLocal then fills
                        // 15 to 17, so the id binds at 18, or at 15 when keepLocal skips them.
                        int next = bindChannel(update, 1, channel);
                        if (!keepLocal) {
                            next = bindLocal(update, next, channel);
                        }
                        update.bindLong(next, id);
                        update.step();
                        update.reset();
                    } else {
                        // A new row has no stored local values, so the insert always writes the
                        // entry's order and favourite fields, even with keepLocal; playlistId
                        // takes 1, the synced columns 2 to 15 and the local ones 16 to 18.
                        insert.bindLong(1, playlistId);
                        bindLocal(insert, bindChannel(insert, 2, channel), channel);
                        insert.step();
                        insert.reset();
                    }
                }
            } finally {
                // Both statements are closed even if a step throws partway through the list.
                insert.close();
                update.close();
            }
            SQLiteStatement delete = connection.prepare("DELETE FROM channels WHERE id = ?");
            try {
                // Ids still in a queue were taken by no incoming entry, so their rows are deleted;
                // a playlist sent with no channels deletes every stored row.
                for (java.util.ArrayDeque<Long> rows : stored.values()) {
                    for (Long id : rows) {
                        if (!kept.contains(id)) {
                            delete.bindLong(1, id);
                            delete.step();
                            delete.reset();
                        }
                    }
                }
            } finally {
                delete.close();
            }
            return Unit.INSTANCE;
        };
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, write);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** Backend channels match by backend id, M3U channels (backend id 0) by stream URL and name. */
    private static String matchKey(long backendChannelId, String streamUrl, String name) {
        // The prefixes keep the two kinds of key apart, and the newline separates URL from name:
        // backend id 42 gives "b42".
        return backendChannelId != 0L ? "b" + backendChannelId : "u" + streamUrl + "\n" + name;
    }

    /** Binds SYNC_COLUMNS from index on; returns the next index. */
    private static int bindChannel(SQLiteStatement statement, int index, ChannelEntity channel) {
        statement.bindLong(index++, channel.number);
        statement.bindText(index++, channel.name);
        // Nullable text columns go through bindNullable so a null field is stored as SQL NULL.
        bindNullable(statement, index++, channel.logoUrl);
        statement.bindText(index++, channel.streamUrl);
        statement.bindText(index++, channel.group);
        bindNullable(statement, index++, channel.epgId);
        bindNullable(statement, index++, channel.catchupType);
        bindNullable(statement, index++, channel.catchupSource);
        statement.bindLong(index++, channel.catchupDays);
        bindNullable(statement, index++, channel.userAgent);
        bindNullable(statement, index++, channel.referrer);
        bindNullable(statement, index++, channel.drmLicenseUrl);
        statement.bindLong(index++, channel.backendChannelId);
        statement.bindLong(index++, channel.isAdult ? 1L : 0L);
        return index;
    }

    /** Binds groupSortOrder, isFavorite and favSortOrder from index on; returns the next index. */
    private static int bindLocal(SQLiteStatement statement, int index, ChannelEntity channel) {
        statement.bindLong(index++, channel.groupSortOrder);
        statement.bindLong(index++, channel.isFavorite ? 1L : 0L);
        statement.bindLong(index++, channel.favSortOrder);
        return index;
    }

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /** Reads every row of a SELECT * FROM channels statement. */
    private static List<ChannelEntity> readChannels(SQLiteStatement statement) {
        // Column indexes are resolved once, before the row loop, and reused for every row.
        int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
        int playlistIdIndex = CoroutineScopes.getColumnIndex(statement, "playlistId");
        int numberIndex = CoroutineScopes.getColumnIndex(statement, "number");
        int nameIndex = CoroutineScopes.getColumnIndex(statement, "name");
        int logoUrlIndex = CoroutineScopes.getColumnIndex(statement, "logoUrl");
        int streamUrlIndex = CoroutineScopes.getColumnIndex(statement, "streamUrl");
        int groupIndex = CoroutineScopes.getColumnIndex(statement, "group");
        int epgIdIndex = CoroutineScopes.getColumnIndex(statement, "epgId");
        int catchupTypeIndex = CoroutineScopes.getColumnIndex(statement, "catchupType");
        int catchupSourceIndex = CoroutineScopes.getColumnIndex(statement, "catchupSource");
        int catchupDaysIndex = CoroutineScopes.getColumnIndex(statement, "catchupDays");
        int userAgentIndex = CoroutineScopes.getColumnIndex(statement, "userAgent");
        int referrerIndex = CoroutineScopes.getColumnIndex(statement, "referrer");
        int drmLicenseUrlIndex = CoroutineScopes.getColumnIndex(statement, "drmLicenseUrl");
        int isFavoriteIndex = CoroutineScopes.getColumnIndex(statement, "isFavorite");
        int backendChannelIdIndex = CoroutineScopes.getColumnIndex(statement, "backendChannelId");
        int isAdultIndex = CoroutineScopes.getColumnIndex(statement, "isAdult");
        int groupSortOrderIndex = CoroutineScopes.getColumnIndex(statement, "groupSortOrder");
        int favSortOrderIndex = CoroutineScopes.getColumnIndex(statement, "favSortOrder");
        List<ChannelEntity> list = new ArrayList<>();
        while (statement.step()) {
            // Integer columns are narrowed to int where ChannelEntity takes an int, and flag
            // columns become true for any nonzero value.
            list.add(new ChannelEntity(statement.getLong(idIndex), statement.getLong(playlistIdIndex),
                    (int) statement.getLong(numberIndex), statement.getText(nameIndex), text(statement, logoUrlIndex),
                    statement.getText(streamUrlIndex), statement.getText(groupIndex), text(statement, epgIdIndex),
                    text(statement, catchupTypeIndex), text(statement, catchupSourceIndex),
                    (int) statement.getLong(catchupDaysIndex), text(statement, userAgentIndex),
                    text(statement, referrerIndex), text(statement, drmLicenseUrlIndex),
                    statement.getLong(isFavoriteIndex) != 0, statement.getLong(backendChannelIdIndex),
                    statement.getLong(isAdultIndex) != 0, (int) statement.getLong(groupSortOrderIndex),
                    (int) statement.getLong(favSortOrderIndex)));
        }
        return list;
    }

    private static String text(SQLiteStatement statement, int index) {
        // isNull is checked first so a NULL column becomes a Java null for the nullable fields.
        return statement.isNull(index) ? null : statement.getText(index);
    }
}
