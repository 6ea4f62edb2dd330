package unnamed;

import android.os.Message;

/**
 * One pooled wrapper of an android.os.Message, handed out by MessageSender.obtain (the pooled
 * message of media3's SystemHandlerWrapper).
 */
public final class PooledMessage {
    public Message message;
}
