package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** An Executor that posts each task to a Handler (media3's {@code handler::post}); kind 0 is the only one used. */
public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
