package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers. The database members run a block on one of Room's connections: read says
 * whether the block only reads, transaction whether it runs inside a transaction.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Runs block on a connection and suspends the caller until it is done. */
    public static Object executeSuspend(Continuation continuation, RoomDatabase db, boolean read, boolean transaction,
            Function1 block) {
        return DBUtil.performSuspending(db, read, transaction, block, continuation);
    }

    /** Runs block on a connection, blocking the calling thread. */
    public static Object executeBlocking(RoomDatabase db, boolean read, boolean transaction, Function1 block) {
        return DBUtil.performBlocking(db, read, transaction, block);
    }

    /** Runs the suspending block (a Function1 of its Continuation) inside one transaction. */
    public static Object withTransaction(RoomDatabase db, Function1 block, Continuation continuation) {
        return DBUtil.performInTransactionSuspending(db, block, continuation);
    }

    /** value kept within min..max. */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** value kept within min..max (Kotlin's coerceIn; min must not exceed max). */
    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    /** Throws IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** value kept within min..max (float form). */
    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** The range from..to-1 (Kotlin's from until to). */
    public static kotlin.ranges.IntRange until(int from, int to) {
        return kotlin.ranges.RangesKt.until(from, to);
    }
}
