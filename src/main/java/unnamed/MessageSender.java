/*
 * Thin wrapper over an Android Handler that posts runnables, sends and removes messages by code,
 * and hands out PooledMessage wrappers from a pool shared by the whole process.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.util.Assertions;

import java.util.ArrayList;

public final class MessageSender {
    public final Handler handler;

    public static final ArrayList<PooledMessage> pool = new ArrayList<>(50);

    public static PooledMessage obtain() {
        // The pool is static, so access is synchronized on it; the last element is reused, and an
        // empty pool creates a new wrapper.
        synchronized (pool) {
            return pool.isEmpty()
                    ? new PooledMessage()
                    : pool.remove(pool.size() - 1);
        }
    }

    public final PooledMessage obtainMessage(int what, Object obj) {
        PooledMessage wrapper = obtain();
        wrapper.message = handler.obtainMessage(what, obj);
        return wrapper;
    }

    public MessageSender(Handler handler) {
        this.handler = handler;
    }

    public final void post(Runnable r) {
        handler.post(r);
    }

    public final void removeMessages(int what) {
        // Code 0 is rejected with IllegalArgumentException before anything is removed.
        Assertions.checkArgument(what != 0);
        handler.removeMessages(what);
    }

    public final void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

}
