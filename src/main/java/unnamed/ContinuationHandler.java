package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The playlist sync's listener registry: the parts that follow a sort profile (each registered
 * with the profile id it shows) and are told when the sync switches to that profile, and the flag
 * of a running manual refresh ({@link #busy}, the same flow the sync waits on before it applies
 * the current channel).
 */
public final class ContinuationHandler {
    /** One listener: the profile it follows and what it does on a switch to it (true on success). */
    public static final class Listener {
        public final int profileId;
        public final Function1<Integer, Boolean> onProfile;

        public Listener(int profileId, Function1<Integer, Boolean> onProfile) {
            this.profileId = profileId;
            this.onProfile = onProfile;
        }
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public final MutableStateFlow<Boolean> busy;

    public ContinuationHandler(MutableStateFlow<Boolean> busy) {
        this.busy = busy;
    }

    public Listener add(int profileId, Function1<Integer, Boolean> onProfile) {
        Listener listener = new Listener(profileId, onProfile);
        listeners.add(listener);
        return listener;
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener of profile that it is now the active one; true when all succeeded. */
    public boolean notifyProfile(int profile) {
        boolean ok = true;
        for (Listener listener : listeners) {
            if (listener.profileId == profile && !Boolean.TRUE.equals(listener.onProfile.invoke(profile))) {
                ok = false;
            }
        }
        return ok;
    }

    public void setBusy(boolean value) {
        busy.setValue(value);
    }
}
