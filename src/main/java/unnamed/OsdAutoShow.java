package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The OSD's showing when a new programme starts: {@link #mode} is the "OSD on channel switch"
 * setting ("on", "channel_only" or "off"; "on" until read), and {@link #reset} asks for the OSD to
 * be shown again with a fresh timeout by counting up {@link #showRequests}, which the shell
 * collects to show the OSD.
 */
public final class OsdAutoShow {
    public final StateFlow<String> mode;
    public final MutableStateFlow<Integer> showRequests = StateFlowKt.MutableStateFlow(0);

    @SuppressWarnings("unchecked")
    public OsdAutoShow(SettingsStore settings, CoroutineScope scope) {
        this.mode = FlowKt.stateIn(CoroutineUtils.createFlow(new PrefMapper(settings.getDataStore().getData(), 30)),
                scope, SharingStarted.Companion.getEagerly(), "on");
    }

    public void reset() {
        showRequests.setValue(showRequests.getValue() + 1);
    }
}
