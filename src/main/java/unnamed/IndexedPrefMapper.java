package unnamed;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * One of AppSettings' six style choices as a Flow of its stored name, chosen by variant (0 to 5):
 * OSD style, UI scale, interface mode, interface background, interface animation, cursor style.
 * A missing name gives the default; the OSD style also falls back when it isn't one of
 * AppSettings.interfaceModeOptions.
 */
public final class IndexedPrefMapper implements Flow {
    public final Flow upstream;
    public final int variant;

    public IndexedPrefMapper(Flow upstream, int variant) {
        this.upstream = upstream;
        this.variant = variant;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return upstream.collect((value, completion) -> collector.emit(map((Preferences) value), completion),
                continuation);
    }

    public String map(Preferences preferences) {
        String value;
        String fallback;
        switch (variant) {
            case 0:
                value = preferences.get(AppSettings.osdStyleKey);
                return AppSettings.interfaceModeOptions.contains(value) ? value : "classic";
            case 1:
                value = preferences.get(AppSettings.uiScaleKey);
                fallback = "standard";
                break;
            case 2:
                value = preferences.get(AppSettings.interfaceModeKey);
                fallback = "flat";
                break;
            case 3:
                value = preferences.get(AppSettings.interfaceBgModeKey);
                fallback = "semi";
                break;
            case 4:
                value = preferences.get(AppSettings.interfaceAnimationKey);
                fallback = "fade";
                break;
            case 5:
                value = preferences.get(AppSettings.cursorStyleKey);
                fallback = "standard";
                break;
            default:
                throw new IllegalStateException("No setting " + variant);
        }
        return value != null ? value : fallback;
    }
}
