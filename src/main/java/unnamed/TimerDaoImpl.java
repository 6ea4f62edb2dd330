package unnamed;

import com.example.teamplayer.data.local.dao.TimerDao;
import com.example.teamplayer.data.local.entity.TimerEntity;

/**
 * Every operation runs through xt0.d0 on __db. Reads pass true,false and writes pass false,true.
 * Keep that pairing when adding methods.
 */
public final class TimerDaoImpl implements TimerDao {
    public final DatabaseHolder __db;
    public final TimerAdapter __insertAdapterOfTimerEntity;

    public TimerDaoImpl(DatabaseHolder databaseHolder) {
        this.__db = databaseHolder;
        this.__insertAdapterOfTimerEntity = new TimerAdapter(7);
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object getByNameAndId(String str, long j, TimerSyncJob timerSyncJob) {
        return xt0.d0(timerSyncJob, this.__db, true, false, new UpdateChartRunner(str, j, 10));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object getByIdsAndName(long j, long j2, ContinuationBase continuationBase, String str) {
        // Passes j2 before j to TimerUpdateRunner, the reverse of the parameter order.
        return xt0.d0(continuationBase, this.__db, true, false, new TimerUpdateRunner(j2, j, str, 5));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object getById(long j, SuspendContinuation3 suspendContinuation3) {
        return xt0.d0(suspendContinuation3, this.__db, true, false, new UpdateBitrateRunner(25, j));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object deleteById(long j, ContinuationBase continuationBase) {
        // Deletes return the suspended marker unchanged and otherwise discard the result,
        // returning ok2.a.
        Object objExecute = xt0.d0(continuationBase, this.__db, false, true, new UpdateBitrateRunner(23, j));
        return objExecute == jx.COROUTINE_SUSPENDED ? objExecute : ok2.a;
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final ParentalControlHub observeById(long j) {
        // Not suspending: it returns an observer tied to the program_timers table instead of
        // running a query now.
        return CoroutineScopes.observeTables(this.__db, new String[]{"program_timers"}, new UpdateBitrateRunner(22, j));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object loadById(long j, TimerSyncJob timerSyncJob) {
        return xt0.d0(timerSyncJob, this.__db, true, false, new UpdateBitrateRunner(26, j));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object insert(TimerEntity timerEntity, ac2 suspendLambda) {
        // Unlike the deletes, insert returns the result of xt0.d0 directly.
        return xt0.d0(suspendLambda, this.__db, false, true, new TimerEntityInsertRunner(this, 11, timerEntity));
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object deleteByNameAndId(String str, long j, TimerCleanupJob timerCleanupJob) {
        Object objExecute = xt0.d0(timerCleanupJob, this.__db, false, true, new UpdateChartRunner(str, j, 9));
        return objExecute == jx.COROUTINE_SUSPENDED ? objExecute : ok2.a;
    }

    @Override // com.example.teamplayer.data.local.dao.TimerDao
    public final Object removeById(long j, TimerRemoveJob timerRemoveJob) {
        Object objExecute = xt0.d0(timerRemoveJob, this.__db, false, true, new UpdateBitrateRunner(24, j));
        return objExecute == jx.COROUTINE_SUSPENDED ? objExecute : ok2.a;
    }
}
