package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.example.teamplayer.data.local.entity.TimerEntity;

import kotlin.jvm.functions.Function1;

/**
 * Stores one timer through the DAO's insert adapter on the SQLiteConnection passed to invoke and
 * gives its row id as a Long. kind 11 is the only one.
 */
public final class TimerEntityInsertRunner implements Function1 {
    public final TimerDaoImpl dao;
    public final int kind;
    public final TimerEntity entity;

    public TimerEntityInsertRunner(TimerDaoImpl dao, int kind, TimerEntity entity) {
        if (kind != 11) {
            throw new IllegalArgumentException("No insert of kind " + kind);
        }
        this.dao = dao;
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public Object invoke(Object connection) {
        return dao.__insertAdapterOfTimerEntity.insertAndReturnId((SQLiteConnection) connection, entity);
    }
}
