package unnamed;

import java.util.concurrent.Executor;

/** An Executor that posts each task through a MessageSender's handler; kind 1 is the only one used. */
public final class SenderExecutor implements Executor {
    public final int kind;
    public final MessageSender sender;

    public SenderExecutor(int kind, MessageSender sender) {
        this.kind = kind;
        this.sender = sender;
    }

    @Override
    public void execute(Runnable command) {
        sender.post(command);
    }
}
