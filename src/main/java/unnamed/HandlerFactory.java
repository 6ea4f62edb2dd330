package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Each call wraps a new Handler on the given looper and callback.
 */
public final class HandlerFactory implements tr {
    @Override
    public final gc2 a(Looper handlerLooper, Handler.Callback handlerCallback) {
        return new gc2(new Handler(handlerLooper, handlerCallback));
    }
}
