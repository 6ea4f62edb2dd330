/*
 * Turns a Flow of DataStore Preferences into a Flow of one setting's value. collect forwards each
 * upstream emission through map, which picks the key and its fallback by the variant fixed at
 * construction. orDefault supplies the fallback when the key is absent. Only variant 23 also
 * checks that the stored value is an allowed one.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * One AppSettings value as a Flow: every Preferences the upstream emits is mapped to the setting
 * chosen by variant (13 to 30), or to its default when the key is missing or holds a value the
 * setting does not allow.
 */
public final class PrefMapper implements Flow {
    public final Flow upstream;
    public final int variant;

    public PrefMapper(Flow upstream, int variant) {
        this.upstream = upstream;
        this.variant = variant;
    }

    /**
     * Collects the upstream with a collector that casts each emission to Preferences, maps it and
     * emits the result to the downstream collector, so every upstream change produces one mapped
     * value in the same order.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return upstream.collect((value, completion) -> collector.emit(map((Preferences) value), completion),
                continuation);
    }

    /**
     * Each call reads one key, so a stored value changing to another value of the same setting
     * yields a new emission, while the variant itself never changes.
     */
    public Object map(Preferences preferences) {
        switch (variant) {
            case 13:
                return orDefault(preferences.get(AppSettings.clockPositionKey), "off");
            case 14:
                return orDefault(preferences.get(AppSettings.clockStyleKey), "subtle");
            case 15:
                return orDefault(preferences.get(AppSettings.clockSizeKey), "medium");
            case 16:
                return orDefault(preferences.get(AppSettings.screensaverEnabledKey), Boolean.TRUE);
            case 17:
                return orDefault(preferences.get(AppSettings.screensaverDelaySecKey), 20);
            case 18:
                return orDefault(preferences.get(AppSettings.channelZapInvertedKey), Boolean.FALSE);
            case 19:
                return orDefault(preferences.get(AppSettings.longPressLeftKey), "recent");
            case 20:
                return orDefault(preferences.get(AppSettings.showChannelNumbersKey), Boolean.TRUE);
            case 21:
                return orDefault(preferences.get(AppSettings.showChannelInfoKey), Boolean.TRUE);
            case 22:
                return orDefault(preferences.get(AppSettings.showChannelScrollbarKey), Boolean.TRUE);
            case 23: {
                String size = preferences.get(AppSettings.osdSizeKey);
                // Unlike the other cases, the stored size is kept only when osdSizeOptions
                // contains it; any other stored value falls back to standard rather than passing
                // through.
                return AppSettings.osdSizeOptions.contains(size) ? size : "standard";
            }
            case 24:
                return orDefault(preferences.get(AppSettings.epgAutoscrollDelayKey), 3);
            case 25:
                return orDefault(preferences.get(AppSettings.epgInfoFontSizeKey), "medium");
            case 26:
                return orDefault(preferences.get(AppSettings.osdAnimationKey), "float");
            case 27:
                return orDefault(preferences.get(AppSettings.osdBgModeKey), "semi");
            case 28:
                return orDefault(preferences.get(AppSettings.osdTimeoutSecKey), 5);
            case 29:
                return orDefault(preferences.get(AppSettings.osdOpaqueKey), Boolean.FALSE);
            case 30:
                return orDefault(preferences.get(AppSettings.osdOnChannelSwitchKey), "on");
            // The variant is not checked in the constructor, so an unsupported variant fails only
            // when the first Preferences arrives during collection.
            default:
                throw new IllegalStateException("No setting " + variant);
        }
    }

    /**
     * A null from Preferences.get means the key was never written; for example, variant 17 with no
     * stored delay yields 20.
     */
    private static Object orDefault(Object value, Object fallback) {
        return value != null ? value : fallback;
    }
}
