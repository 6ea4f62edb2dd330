/*
 * Wraps a new Handler on the given looper and callback in a MessageSender.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public final MessageSender createHandler(Looper handlerLooper, Handler.Callback handlerCallback) {
        return new MessageSender(new Handler(handlerLooper, handlerCallback));
    }
}
