/*
 * Holds the app's display and navigation preferences in a Preferences DataStore. The static block
 * builds one typed key per setting and two fixed sets of allowed string values. The constructor
 * first hands the store to SettingsStore. It then builds one Flow per setting: it wraps a fresh
 * dataStore.getData() stream in a PrefMapper or IndexedPrefMapper, passes a number with it, and
 * gives the result to CoroutineUtils.createFlow. The keys are static and shared by every instance,
 * while each instance builds its own flows. A SharedPreferences object is kept beside the
 * DataStore.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.Flow;

import java.util.Set;

public final class AppSettings extends SettingsStore {
    /**
     * Each key's string, given in the static block, is the name the value is stored under in the
     * DataStore. Renaming one makes values saved under the old name unreachable. The key's type
     * (String, Boolean or Integer) fixes what type is written and read under that name.
     */
    public static final Preferences.Key<String> osdStyleKey;
    public static final Preferences.Key<String> osdSizeKey;
    public static final Preferences.Key<Boolean> osdOpaqueKey;
    public static final Preferences.Key<Integer> osdTimeoutSecKey;
    public static final Preferences.Key<String> osdOnChannelSwitchKey;
    public static final Preferences.Key<String> uiScaleKey;
    public static final Preferences.Key<String> interfaceModeKey;
    public static final Preferences.Key<String> interfaceBgModeKey;
    public static final Preferences.Key<String> interfaceAnimationKey;
    public static final Preferences.Key<String> cursorStyleKey;
    public static final Preferences.Key<String> clockPositionKey;
    public static final Preferences.Key<String> clockStyleKey;
    public static final Preferences.Key<String> clockSizeKey;
    public static final Preferences.Key<Boolean> screensaverEnabledKey;
    public static final Preferences.Key<Integer> screensaverDelaySecKey;
    public static final Preferences.Key<Boolean> channelZapInvertedKey;
    public static final Preferences.Key<String> longPressLeftKey;
    public static final Preferences.Key<Boolean> showChannelNumbersKey;
    public static final Preferences.Key<Boolean> showChannelInfoKey;
    public static final Preferences.Key<Boolean> showChannelScrollbarKey;
    public static final Preferences.Key<Integer> epgAutoscrollDelayKey;
    public static final Preferences.Key<String> epgInfoFontSizeKey;
    public static final Preferences.Key<String> osdAnimationKey;
    public static final Preferences.Key<String> osdBgModeKey;
    /**
     * These hold the fixed choices for OSD size (three values) and interface mode (two values).
     * Kotlin's setOf keeps the listed order when iterated. They are raw Sets holding Strings.
     */
    public static final Set osdSizeOptions;
    public static final Set interfaceModeOptions;
    /**
     * This is the same store passed to SettingsStore, kept here as well so the constructor's flows
     * read from it.
     */
    public final DataStore<Preferences> dataStore;
    /**
     * There is one Flow per setting, each created once in the constructor. The numbers used to
     * build them do not follow the order of these fields.
     */
    public final Flow osdSizeState;
    public final Flow osdTimeoutState;
    public final Flow osdOpaqueState;
    public final Flow osdStyleState;
    public final Flow uiScaleState;
    public final Flow interfaceModeState;
    public final Flow interfaceBgModeState;
    public final Flow interfaceAnimationState;
    public final Flow cursorStyleState;
    public final Flow clockPositionState;
    public final Flow clockStyleState;
    public final Flow clockSizeState;
    public final Flow screensaverEnabledState;
    public final Flow screensaverDelayState;
    public final Flow channelZapInvertedState;
    public final Flow longPressLeftState;
    public final Flow showChannelNumbersState;
    public final Flow showChannelInfoState;
    public final Flow showChannelScrollbarState;
    public final Flow epgAutoscrollState;
    public final Flow epgFontSizeState;
    public final Flow osdAnimationState;
    public final Flow osdBgModeState;
    /**
     * This is a second, separate preference store. The constructor only stores it, and nothing in
     * this class ties it to the DataStore keys.
     */
    public final SharedPreferences preferences;

    static {
        // This block runs once when the class loads, so every instance shares these key objects.
        // Names must stay unique, because keys are matched by name: two keys with the same name
        // would address the same stored entry.
        Preferences.Key<String> prefKey = PreferencesKeys.stringKey("osd_style");
        osdStyleKey = prefKey;
        Preferences.Key<String> prefKey2 = PreferencesKeys.stringKey("osd_size");
        osdSizeKey = prefKey2;
        Preferences.Key<Boolean> prefKey3 = PreferencesKeys.booleanKey("osd_opaque");
        osdOpaqueKey = prefKey3;
        Preferences.Key<Integer> prefKey4 = PreferencesKeys.intKey("osd_timeout_sec");
        osdTimeoutSecKey = prefKey4;
        Preferences.Key<String> prefKey5 = PreferencesKeys.stringKey("osd_on_channel_switch");
        osdOnChannelSwitchKey = prefKey5;
        Preferences.Key<String> prefKey6 = PreferencesKeys.stringKey("ui_scale");
        uiScaleKey = prefKey6;
        Preferences.Key<String> prefKey7 = PreferencesKeys.stringKey("interface_mode");
        interfaceModeKey = prefKey7;
        Preferences.Key<String> prefKey8 = PreferencesKeys.stringKey("interface_bg_mode");
        interfaceBgModeKey = prefKey8;
        Preferences.Key<String> prefKey9 = PreferencesKeys.stringKey("interface_animation");
        interfaceAnimationKey = prefKey9;
        Preferences.Key<String> prefKey10 = PreferencesKeys.stringKey("cursor_style");
        cursorStyleKey = prefKey10;
        Preferences.Key<String> prefKey11 = PreferencesKeys.stringKey("clock_position");
        clockPositionKey = prefKey11;
        Preferences.Key<String> prefKey12 = PreferencesKeys.stringKey("clock_style");
        clockStyleKey = prefKey12;
        Preferences.Key<String> prefKey13 = PreferencesKeys.stringKey("clock_size");
        clockSizeKey = prefKey13;
        Preferences.Key<Boolean> prefKey14 = PreferencesKeys.booleanKey("screensaver_enabled");
        screensaverEnabledKey = prefKey14;
        Preferences.Key<Integer> prefKey15 = PreferencesKeys.intKey("screensaver_delay_sec");
        screensaverDelaySecKey = prefKey15;
        Preferences.Key<Boolean> prefKey16 = PreferencesKeys.booleanKey("channel_zap_inverted");
        channelZapInvertedKey = prefKey16;
        Preferences.Key<String> prefKey17 = PreferencesKeys.stringKey("long_press_left");
        longPressLeftKey = prefKey17;
        Preferences.Key<Boolean> prefKey18 = PreferencesKeys.booleanKey("show_channel_numbers");
        showChannelNumbersKey = prefKey18;
        Preferences.Key<Boolean> prefKey19 = PreferencesKeys.booleanKey("show_channel_info_in_list");
        showChannelInfoKey = prefKey19;
        Preferences.Key<Boolean> prefKey20 = PreferencesKeys.booleanKey("show_channel_scrollbar");
        showChannelScrollbarKey = prefKey20;
        Preferences.Key<Integer> prefKey21 = PreferencesKeys.intKey("epg_autoscroll_delay");
        epgAutoscrollDelayKey = prefKey21;
        Preferences.Key<String> prefKey22 = PreferencesKeys.stringKey("epg_info_font_size");
        epgInfoFontSizeKey = prefKey22;
        Preferences.Key<String> prefKey23 = PreferencesKeys.stringKey("osd_animation");
        osdAnimationKey = prefKey23;
        Preferences.Key<String> prefKey24 = PreferencesKeys.stringKey("osd_bg_mode");
        osdBgModeKey = prefKey24;
        osdSizeOptions = SetsKt.setOf(new String[]{"compact", "standard", "large"});
        interfaceModeOptions = SetsKt.setOf(new String[]{"classic", "broadcast"});
    }

    /**
     * The constructor builds twenty-three flows eagerly, so one AppSettings calls
     * dataStore.getData() twenty-three times. super(dataStore) runs before any field is set.
     */
    public AppSettings(DataStore<Preferences> dataStore, SharedPreferences preferences) {
        super(dataStore);
        this.dataStore = dataStore;
        this.preferences = preferences;
        // Each state is built from its own getData() call on the same dataStore. The number passed
        // to a mapper is not a key; when fields are reordered, each number must stay with its own
        // field.
        this.osdSizeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 23));
        // The numbers follow neither field order nor key order. osdTimeoutState gets 28 and
        // osdOpaqueState gets 29, although their keys are declared fourth and third.
        this.osdTimeoutState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 28));
        this.osdOpaqueState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 29));
        // The six IndexedPrefMapper flows take consecutive numbers 0 to 5, in field order. The
        // seventeen PrefMapper flows use each number from 13 to 29 exactly once.
        this.osdStyleState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.getData(), 0));
        this.uiScaleState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.getData(), 1));
        this.interfaceModeState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.getData(), 2));
        this.interfaceBgModeState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.getData(), 3));
        this.interfaceAnimationState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.getData(), 4));
        this.cursorStyleState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.getData(), 5));
        // From here the clock, screensaver and channel-list flows take 13 to 22 in field order.
        // The sequence then skips 23, already given to osdSizeState, and the EPG and OSD flows
        // continue with 24 to 27.
        this.clockPositionState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 13));
        this.clockStyleState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 14));
        this.clockSizeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 15));
        this.screensaverEnabledState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 16));
        this.screensaverDelayState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 17));
        this.channelZapInvertedState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 18));
        this.longPressLeftState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 19));
        this.showChannelNumbersState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 20));
        this.showChannelInfoState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 21));
        this.showChannelScrollbarState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 22));
        this.epgAutoscrollState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 24));
        this.epgFontSizeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 25));
        this.osdAnimationState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 26));
        this.osdBgModeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.getData(), 27));
    }
}
