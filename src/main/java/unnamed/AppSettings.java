package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Holds the preference keys and exposes the settings as flows built from dataStore. A
 * SharedPreferences instance is kept alongside.
 */
public final class AppSettings {
    public static final PrefKey osdStyleKey;
    public static final PrefKey osdSizeKey;
    public static final PrefKey osdOpaqueKey;
    public static final PrefKey osdTimeoutSecKey;
    public static final PrefKey osdOnChannelSwitchKey;
    public static final PrefKey uiScaleKey;
    public static final PrefKey interfaceModeKey;
    public static final PrefKey interfaceBgModeKey;
    public static final PrefKey interfaceAnimationKey;
    public static final PrefKey cursorStyleKey;
    public static final PrefKey clockPositionKey;
    public static final PrefKey clockStyleKey;
    public static final PrefKey clockSizeKey;
    public static final PrefKey screensaverEnabledKey;
    public static final PrefKey screensaverDelaySecKey;
    public static final PrefKey channelZapInvertedKey;
    public static final PrefKey longPressLeftKey;
    public static final PrefKey showChannelNumbersKey;
    public static final PrefKey showChannelInfoKey;
    public static final PrefKey showChannelScrollbarKey;
    public static final PrefKey epgAutoscrollDelayKey;
    public static final PrefKey epgInfoFontSizeKey;
    public static final PrefKey osdAnimationKey;
    public static final PrefKey osdBgModeKey;
    public static final Set osdSizeOptions;
    public static final Set interfaceModeOptions;
    public final PreferenceStore dataStore;
    public final ChannelFlow osdSizeState;
    public final ChannelFlow osdTimeoutState;
    public final ChannelFlow osdOpaqueState;
    public final ChannelFlow osdStyleState;
    public final ChannelFlow uiScaleState;
    public final ChannelFlow interfaceModeState;
    public final ChannelFlow interfaceBgModeState;
    public final ChannelFlow interfaceAnimationState;
    public final ChannelFlow cursorStyleState;
    public final ChannelFlow clockPositionState;
    public final ChannelFlow clockStyleState;
    public final ChannelFlow clockSizeState;
    public final ChannelFlow screensaverEnabledState;
    public final ChannelFlow screensaverDelayState;
    public final ChannelFlow channelZapInvertedState;
    public final ChannelFlow longPressLeftState;
    public final ChannelFlow showChannelNumbersState;
    public final ChannelFlow showChannelInfoState;
    public final ChannelFlow showChannelScrollbarState;
    public final ChannelFlow epgAutoscrollState;
    public final ChannelFlow epgFontSizeState;
    public final ChannelFlow osdAnimationState;
    public final ChannelFlow osdBgModeState;
    public final SharedPreferences preferences;

    static {
        // These strings are the names under which values are stored. Renaming one reads a
        // different entry than the one written before, and two keys sharing a string would share
        // one stored value.
        PrefKey prefKey = new PrefKey("osd_style");
        osdStyleKey = prefKey;
        PrefKey prefKey2 = new PrefKey("osd_size");
        osdSizeKey = prefKey2;
        PrefKey prefKey3 = new PrefKey("osd_opaque");
        osdOpaqueKey = prefKey3;
        PrefKey prefKey4 = new PrefKey("osd_timeout_sec");
        osdTimeoutSecKey = prefKey4;
        PrefKey prefKey5 = new PrefKey("osd_on_channel_switch");
        osdOnChannelSwitchKey = prefKey5;
        PrefKey prefKey6 = new PrefKey("ui_scale");
        uiScaleKey = prefKey6;
        PrefKey prefKey7 = new PrefKey("interface_mode");
        interfaceModeKey = prefKey7;
        PrefKey prefKey8 = new PrefKey("interface_bg_mode");
        interfaceBgModeKey = prefKey8;
        PrefKey prefKey9 = new PrefKey("interface_animation");
        interfaceAnimationKey = prefKey9;
        PrefKey prefKey10 = new PrefKey("cursor_style");
        cursorStyleKey = prefKey10;
        PrefKey prefKey11 = new PrefKey("clock_position");
        clockPositionKey = prefKey11;
        PrefKey prefKey12 = new PrefKey("clock_style");
        clockStyleKey = prefKey12;
        PrefKey prefKey13 = new PrefKey("clock_size");
        clockSizeKey = prefKey13;
        PrefKey prefKey14 = new PrefKey("screensaver_enabled");
        screensaverEnabledKey = prefKey14;
        PrefKey prefKey15 = new PrefKey("screensaver_delay_sec");
        screensaverDelaySecKey = prefKey15;
        PrefKey prefKey16 = new PrefKey("channel_zap_inverted");
        channelZapInvertedKey = prefKey16;
        PrefKey prefKey17 = new PrefKey("long_press_left");
        longPressLeftKey = prefKey17;
        PrefKey prefKey18 = new PrefKey("show_channel_numbers");
        showChannelNumbersKey = prefKey18;
        // The field name and the stored string differ. Changing the string to match the field name
        // would stop reading values already saved under it.
        PrefKey prefKey19 = new PrefKey("show_channel_info_in_list");
        showChannelInfoKey = prefKey19;
        PrefKey prefKey20 = new PrefKey("show_channel_scrollbar");
        showChannelScrollbarKey = prefKey20;
        PrefKey prefKey21 = new PrefKey("epg_autoscroll_delay");
        epgAutoscrollDelayKey = prefKey21;
        PrefKey prefKey22 = new PrefKey("epg_info_font_size");
        epgInfoFontSizeKey = prefKey22;
        PrefKey prefKey23 = new PrefKey("osd_animation");
        osdAnimationKey = prefKey23;
        PrefKey prefKey24 = new PrefKey("osd_bg_mode");
        osdBgModeKey = prefKey24;
        // These fixed sets list the allowed OSD sizes and interface modes.
        osdSizeOptions = SetUtils.setOf(new String[]{"compact", "standard", "large"});
        interfaceModeOptions = SetUtils.setOf(new String[]{"classic", "broadcast"});
    }

    public AppSettings(PreferenceStore dataStore, SharedPreferences preferences) {
        this.dataStore = dataStore;
        this.preferences = preferences;
        // Each state is built from its own asFlow() call on the same dataStore. The number passed
        // to a mapper is not a key; when fields are reordered, each number must stay with its own
        // field.
        this.osdSizeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 23));
        this.osdTimeoutState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 28));
        this.osdOpaqueState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 29));
        // The six IndexedPrefMapper states use 0 to 5, while the PrefMapper states use their own
        // separate numbers.
        this.osdStyleState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.asFlow(), 0));
        this.uiScaleState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.asFlow(), 1));
        this.interfaceModeState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.asFlow(), 2));
        this.interfaceBgModeState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.asFlow(), 3));
        this.interfaceAnimationState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.asFlow(), 4));
        this.cursorStyleState = CoroutineUtils.createFlow(new IndexedPrefMapper(dataStore.asFlow(), 5));
        this.clockPositionState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 13));
        this.clockStyleState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 14));
        this.clockSizeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 15));
        this.screensaverEnabledState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 16));
        this.screensaverDelayState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 17));
        this.channelZapInvertedState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 18));
        this.longPressLeftState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 19));
        this.showChannelNumbersState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 20));
        this.showChannelInfoState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 21));
        this.showChannelScrollbarState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 22));
        this.epgAutoscrollState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 24));
        this.epgFontSizeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 25));
        this.osdAnimationState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 26));
        this.osdBgModeState = CoroutineUtils.createFlow(new PrefMapper(dataStore.asFlow(), 27));
    }
}
