package unnamed;

import android.os.Handler;

/** A handler on a looper's thread that tasks are posted to (media3's HandlerWrapper). */
public class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }
}
