package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The state the shell's lists share with the player (PlayerViewModel2.sharedState): the channel
 * being played, which the list binding combines with the settings.
 */
public final class SharedState extends DerivedState {
    public SharedState(StateFlow state) {
        super(state);
    }
}
