/*
 * Sends message code 2 through the player's MessageSender when a restart is pending or playback
 * stalled.
 */
package unnamed;

/** Перезапуск: только при pendingRestart или wasStalled. */
public final class RestartController {
    public final PlayerController player;

    public RestartController(PlayerController v) {
        this.player = v;
    }

    public final void restartIfNeeded() {
        PlayerController v = player;
        if (v.pendingRestart) {
            // Throws NullPointerException on a null restartTarget before anything is sent.
            v.restartTarget.getClass();
            v.messageSender.sendEmpty(2);
        } else if (v.wasStalled) {
            v.messageSender.sendEmpty(2);
        }
    }
}
