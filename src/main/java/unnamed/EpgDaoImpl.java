/*
 * Implements EpgDao by wrapping each operation in a small action object and passing it, with the
 * database holder, to a MathUtils runner. Suspending calls use executeSuspend, insertAll and
 * execSql use executeBlocking, and replacePrograms uses withTransaction. Suspending writes forward
 * the COROUTINE_SUSPENDED marker when the runner suspends and otherwise return Unit.INSTANCE,
 * while queries return the runner's result directly. Single-program lookups reuse
 * DaoStatementRunner kinds 5 to 8, getProgramsForChannels builds its IN clause per call, and
 * execSql takes a PooledQuery from a shared static pool.
 */
package unnamed;

import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;

import com.example.teamplayer.data.local.dao.EpgDao;
import com.example.teamplayer.data.local.entity.EpgEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class EpgDaoImpl implements EpgDao {
    public final DatabaseHolder __db;
    public final CursorHelper __cursorValueReader;

    public EpgDaoImpl(DatabaseHolder db) {
        __db = db;
        __cursorValueReader = new CursorHelper(4);
    }

    /**
     * Maps the statement's current row by column name, so the caller must already have stepped
     * onto a row. If the startTime or stopTime column is absent, the value falls back to 0; the
     * three optional text columns fall back to null. A missing channelId or title column is
     * reported through ErrorHelper.fail instead.
     */
    public static EpgEntity readEpgEntity(SQLiteStatement statement) {
        int channelIdIndex = CoroutineScopes.findColumnIndex(statement, "channelId");
        int startTimeIndex = CoroutineScopes.findColumnIndex(statement, "startTime");
        int stopTimeIndex = CoroutineScopes.findColumnIndex(statement, "stopTime");
        int titleIndex = CoroutineScopes.findColumnIndex(statement, "title");
        int descriptionIndex = CoroutineScopes.findColumnIndex(statement, "description");
        int categoryIndex = CoroutineScopes.findColumnIndex(statement, "category");
        int iconUrlIndex = CoroutineScopes.findColumnIndex(statement, "iconUrl");
        // findColumnIndex yields -1 for a column absent from the result, and each check below
        // tests for that value.
        if (channelIdIndex != -1) {
            String channelId = statement.getText(channelIdIndex);
            long startTime = startTimeIndex == -1 ? 0L : statement.getLong(startTimeIndex);
            long stopTime = stopTimeIndex != -1 ? statement.getLong(stopTimeIndex) : 0L;
            if (titleIndex != -1) {
                String title = statement.getText(titleIndex);
                String description = descriptionIndex == -1 || statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                String category = categoryIndex == -1 || statement.isNull(categoryIndex) ? null : statement.getText(categoryIndex);
                String iconUrl = iconUrlIndex != -1 && !statement.isNull(iconUrlIndex) ? statement.getText(iconUrlIndex) : null;
                return new EpgEntity(channelId, startTime, stopTime, title, description, category, iconUrl);
            }
            ErrorHelper.fail("Missing column 'title' for a NON-NULL value, column not found in result.");
        } else {
            ErrorHelper.fail("Missing column 'channelId' for a NON-NULL value, column not found in result.");
        }
        // Reached only when a required column was missing and ErrorHelper.fail returned.
        return null;
    }

    @Override
    public final Object deleteForChannel(String str, Continuation continuation) {
        DeleteAction deleteAction = new DeleteAction(0, str);
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, deleteAction);
        // When the work suspends, the COROUTINE_SUSPENDED marker must go back to the caller
        // unchanged so the coroutine can resume later. Otherwise the runner's result is dropped
        // and Unit.INSTANCE is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void insertAll(List list) {
        BlockAction blockAction = new BlockAction(this, 8, list);
        MathUtils.executeBlocking(__db, false, true, blockAction);
    }

    @Override
    public final Object replacePrograms(String str, List list, Continuation continuation) {
        StoreAction storeAction = new StoreAction(this, str, list, null);
        Object result = MathUtils.withTransaction(__db, storeAction, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final int execSql(SupportSQLiteQuery query) {
        TreeMap pool = PooledQuery.pool;
        String sql = query.getSql();
        TreeMap queryPool = PooledQuery.pool;
        PooledQuery pooledQuery;
        // Takes a PooledQuery from the shared static pool if one is present, or creates one
        // otherwise. In both cases it is set to the new SQL with argCount 0, so nothing from an
        // earlier use carries over.
        acquire: {
            // Reuse a pooled query object when one is available.
            synchronized (queryPool) {
                // ceilingEntry(0) picks the entry with the smallest key at or above 0, and returns
                // null when the pool has no such entry.
                Map.Entry entry = queryPool.ceilingEntry(0);
                if (entry != null) {
                    queryPool.remove(entry.getKey());
                    pooledQuery = (PooledQuery) entry.getValue();
                    pooledQuery.query = sql;
                    pooledQuery.argCount = 0;
                    break acquire;
                }
            }
            pooledQuery = new PooledQuery(0);
            pooledQuery.query = sql;
            pooledQuery.argCount = 0;
        }
        String boundSql = pooledQuery.getSql();
        IndexedLambda binder = new IndexedLambda(10, pooledQuery);
        ValueHolder holder = new ValueHolder();
        holder.value = new IndexedLambda(9, binder);
        // This is a read, so it passes true, false to the runner. The returned Number is unboxed
        // to the int result.
        return ((Number) MathUtils.executeBlocking(__db, true, false, new BlockAction(boundSql, 7, holder))).intValue();
    }

    @Override
    public final Object findNextProgram(String str, long time, Continuation continuation) {
        DaoStatementRunner daoStatementRunner = new DaoStatementRunner(str, time, 7);
        return MathUtils.executeSuspend(continuation, __db, true, false, daoStatementRunner);
    }

    @Override
    public final Object findProgramStartingFrom(String str, long time, Continuation continuation) {
        DaoStatementRunner daoStatementRunner = new DaoStatementRunner(str, time, 5);
        return MathUtils.executeSuspend(continuation, __db, true, false, daoStatementRunner);
    }

    @Override
    public final Object clearAll(Continuation continuation) {
        DispatchFunction dispatchFunction = new DispatchFunction(10);
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, dispatchFunction);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object hasPrograms(Continuation continuation) {
        DispatchFunction dispatchFunction = new DispatchFunction(11);
        return MathUtils.executeSuspend(continuation, __db, true, false, dispatchFunction);
    }

    @Override
    public final Object findProgramByChannel(String str, long time, Continuation continuation) {
        DaoStatementRunner daoStatementRunner = new DaoStatementRunner(str, time, 8);
        return MathUtils.executeSuspend(continuation, __db, true, false, daoStatementRunner);
    }

    @Override
    public final Object deleteOlderThan(long time, Continuation continuation) {
        LongParamAction longParamAction = new LongParamAction(16, time);
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, longParamAction);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object findProgramAtTime(String str, long time, Continuation continuation) {
        DaoStatementRunner daoStatementRunner = new DaoStatementRunner(str, time, 6);
        return MathUtils.executeSuspend(continuation, __db, true, false, daoStatementRunner);
    }

    @Override
    public final Object searchByQuery(String str, long start, long end, Continuation continuation) {
        RangeAction rangeAction = new RangeAction(str, start, end, this);
        return MathUtils.executeSuspend(continuation, __db, true, false, rangeAction);
    }

    @Override
    public final Object getProgramsBetween(String str, long start, long end, Continuation continuation) {
        // Uses the RangeAction overload that takes the text first, with kind 3. searchByQuery
        // instead passes this DAO as the last argument.
        RangeAction rangeAction = new RangeAction(str, start, end, 3);
        return MathUtils.executeSuspend(continuation, __db, true, false, rangeAction);
    }

    @Override
    public final Object searchByText(String str, long start, long end, Continuation continuation) {
        // Uses the RangeAction overload that takes the two longs before the text, with kind 2.
        RangeAction rangeAction = new RangeAction(start, end, str, 2);
        return MathUtils.executeSuspend(continuation, __db, true, false, rangeAction);
    }

    @Override
    public final Object countFtsRows(Continuation continuation) {
        DispatchFunction dispatchFunction = new DispatchFunction(13);
        return MathUtils.executeSuspend(continuation, __db, true, false, dispatchFunction);
    }

    @Override
    public final Object insertPrograms(List list, Continuation continuation) {
        BlockAction blockAction = new BlockAction(this, 6, list);
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, blockAction);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object rebuildFtsIndex(Continuation continuation) {
        DispatchFunction dispatchFunction = new DispatchFunction(12);
        Object result = MathUtils.executeSuspend(continuation, __db, false, true, dispatchFunction);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object getProgramsForChannels(List list, long time, Continuation continuation) {
        // The SQL is built per call because the IN list needs one placeholder per channel id. For
        // three ids it holds ?,?,? followed by the two time placeholders, five parameters in all.
        StringBuilder builder = new StringBuilder();
        builder.append("\n        SELECT * FROM epg \n        WHERE channelId IN (");
        int size = list.size();
        // With an empty list nothing is appended here, leaving IN () in the SQL.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ");
        builder.append("\n");
        builder.append("        AND startTime <= ");
        // Appends "?", " AND stopTime > ", "?" and a newline in order, which completes startTime
        // <= ? AND stopTime > ?.
        StringsKt.append(builder, "?", " AND stopTime > ", "?", "\n");
        String sql = builder.append("    ").toString();
        InClauseQuery inClauseQuery = new InClauseQuery(sql, list, size, time);
        return MathUtils.executeSuspend(continuation, __db, true, false, inClauseQuery);
    }
}
