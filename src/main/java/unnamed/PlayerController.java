package unnamed;

/** A player's controller; host is the EventHost whose listeners get its events (DispatchRunnable action 15). */
public class PlayerController {
    public Object host;
    /** A restart was asked for; RestartController then needs restartTarget set. */
    public boolean pendingRestart;
    /** What a pending restart restarts (media3: the playback info to restart from). */
    public Object restartTarget;
    /** Playback stalled while it should have played: a restart is due. */
    public boolean wasStalled;
    /** The internal player's handler; message 2 is MSG_DO_SOME_WORK. */
    public MessageSender messageSender;
}
