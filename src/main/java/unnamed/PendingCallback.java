package unnamed;

/** A callback the guide panel keeps for later (pendingCallback); the panel calls none yet. */
public interface PendingCallback {
}
