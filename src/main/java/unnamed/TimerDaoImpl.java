/*
 * Implements TimerDao by handing each suspend call to MathUtils.executeSuspend on the shared
 * database holder, together with a runner object for the statement. observeById instead returns a
 * Flow from CoroutineScopes.observeTables, keyed to the program_timers table name. Runner classes
 * are reused: UpdateBitrateRunner serves five methods with integers 22 to 26, and
 * DaoStatementRunner serves two with 9 and 10. A method's runner is therefore fixed by its class
 * and its integer together. Reads return the executeSuspend result as is.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;

import com.example.teamplayer.data.local.dao.TimerDao;
import com.example.teamplayer.data.local.entity.TimerEntity;

/**
 * Every operation runs through MathUtils.executeSuspend on __db. Reads pass true,false and writes pass false,true.
 * Keep that pairing when adding methods.
 */
public final class TimerDaoImpl implements TimerDao {
    public final DatabaseHolder __db;
    /**
     * Built with the integer 7. insert passes this DAO itself to its runner rather than the
     * adapter.
     */
    public final TimerAdapter __insertAdapterOfTimerEntity;

    public TimerDaoImpl(DatabaseHolder databaseHolder) {
        this.__db = databaseHolder;
        this.__insertAdapterOfTimerEntity = new TimerAdapter(7);
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object findTimer(String str, long j, Continuation timerSyncJob) {
        return MathUtils.executeSuspend(timerSyncJob, this.__db, true, false, new DaoStatementRunner(str, j, 10));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object findOverlapping(long j, long j2, String str, Continuation continuationBase) {
        // TimerUpdateRunner gets j2 before j, which is the reverse of this method's parameter
        // order, and str last.
        return MathUtils.executeSuspend(continuationBase, this.__db, true, false, new TimerUpdateRunner(j2, j, str, 5));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object getById(long j, Continuation suspendContinuation3) {
        return MathUtils.executeSuspend(suspendContinuation3, this.__db, true, false, new UpdateBitrateRunner(25, j));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object deleteById(long j, Continuation continuationBase) {
        // Deletes return the suspended marker unchanged and otherwise discard the result,
        // returning Unit.INSTANCE.
        Object objExecute = MathUtils.executeSuspend(continuationBase, this.__db, false, true, new UpdateBitrateRunner(23, j));
        return objExecute == CoroutineSingletons.COROUTINE_SUSPENDED ? objExecute : Unit.INSTANCE;
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Flow observeById(long j) {
        // This is not a suspend call: it returns a Flow at once and takes no continuation.
        return CoroutineScopes.observeTables(this.__db, new String[]{"program_timers"}, new UpdateBitrateRunner(22, j));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object countTimers(long j, Continuation timerSyncJob) {
        return MathUtils.executeSuspend(timerSyncJob, this.__db, true, false, new UpdateBitrateRunner(26, j));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object insert(TimerEntity timerEntity, Continuation suspendLambda) {
        // Unlike the deletes, insert returns the result of MathUtils.executeSuspend directly.
        return MathUtils.executeSuspend(suspendLambda, this.__db, false, true, new TimerEntityInsertRunner(this, 11, timerEntity));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object deleteByChannelAndStart(String str, long j, Continuation timerCleanupJob) {
        Object objExecute = MathUtils.executeSuspend(timerCleanupJob, this.__db, false, true, new DaoStatementRunner(str, j, 9));
        return objExecute == CoroutineSingletons.COROUTINE_SUSPENDED ? objExecute : Unit.INSTANCE;
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object deleteExpired(long j, Continuation timerRemoveJob) {
        Object objExecute = MathUtils.executeSuspend(timerRemoveJob, this.__db, false, true, new UpdateBitrateRunner(24, j));
        return objExecute == CoroutineSingletons.COROUTINE_SUSPENDED ? objExecute : Unit.INSTANCE;
    }
}
