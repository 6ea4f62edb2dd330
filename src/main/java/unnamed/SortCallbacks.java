package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback (Kotlin's Function1) that the shell hands to its panels and actions:
 * navigate to a screen, ask for the PIN before an action, emit a playback UI effect, pass a key
 * to the system, or tell that a selection was made. setMode is the navigate-to form of invoke.
 */
public interface SortCallbacks extends Function1<Object, Object> {

    default void setMode(Object screenMode) {
        invoke(screenMode);
    }
}
