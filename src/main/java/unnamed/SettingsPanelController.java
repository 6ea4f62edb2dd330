/*
 * Runs a settings panel that is worked one row at a time. It keeps an index into a fixed array of
 * choices for each option, a flat list of focusable rows built from five groups that open and
 * close, and a side picker for the two offset options. rebuildRows turns the group layout and the
 * groupExpanded flags into rows. selectedRowIndex points into that list, and refreshRows or
 * updateSelection repaint the highlight and scroll the chosen row into view. activateSelectedRow
 * runs the action code of the selected row; most codes move an index forward, update the visible
 * label and launch a save task in the coroutine scope. While settingsBinding is null, labels are
 * skipped and rebuildRows and toggleGroup do nothing.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps all of its state in public mutable fields and passes itself as this to every task,
 * listener and lazy initializer it creates, so those objects can reach the same fields.
 */
public final class SettingsPanelController {
    /**
     * Each index field picks an entry in its matching values or labels arrays below. It starts at
     * 0 unless the constructor sets another default, and every cycling step in activateSelectedRow
     * keeps it inside the array bounds.
     */
    public int decoderIndex;
    public int secondDecoderIndex;
    public int osdBgIndex;
    public int autoModeIndex;
    public int playbackToggleIndex;
    public int autoOsdIndex;
    public int clockPositionIndex;
    public int zapModeIndex;
    public int clockStyleIndex;
    public int startupListIndex;
    public int generalToggleIndex;
    public int epgToggleIndex;
    public int secondGeneralToggleIndex;
    public int interfaceToggleIndex;
    public int secondInterfaceToggleIndex;
    public int thirdInterfaceToggleIndex;
    /**
     * Views of the settings panel. This class never assigns it. Every label update, rebuildRows,
     * toggleGroup and hidePanel check it first, so while it is null only indexes, save tasks and
     * preferences change.
     */
    public SettingsBinding settingsBinding;
    /**
     * Binding of the side picker. It is inflated into container the first time either offset row
     * is activated and is kept and reused afterwards.
     */
    public OffsetPickerBinding offsetPanelBinding;
    /**
     * One adapter for the picker list, created on the first opening and shared by the audio sync
     * and EPG offset lists. Each later opening only submits a new item list and focus position.
     */
    public MultiViewAdapter offsetAdapter;
    /**
     * Set when the picker slides in. selectSyncOffset, selectEpgOffset and hidePanel clear it
     * after fading the picker out.
     */
    public boolean offsetPanelVisible;
    public int interfaceModeIndex;
    /**
     * Position focused in the picker list, reset to the stored offset index each time the picker
     * opens.
     */
    public int selectedOffsetPosition;
    /**
     * Tells which list the picker shows: 1 for the audio sync offset (action 2), 0 for the EPG
     * offset (action 10).
     */
    public int offsetKind;
    /**
     * Position in rows of the current row. activateSelectedRow, refreshRows and updateSelection
     * read it, and toggleGroup moves it onto a group header when that group closes.
     */
    public int selectedRowIndex;
    public int relockIndex;
    /**
     * Nearest ScrollView ancestor of a highlighted row. highlightView finds it by walking parents
     * on the first selected row that has one, then reuses it for every later row.
     */
    public ScrollView scrollContainer;
    public int parentalLockIndex;
    public int audioModeIndex;
    public int cursorIndex;
    /**
     * seekCallback, toggleCallback, resetCallback and clearCallback are run by the rows with codes
     * 25, 23, 26 and 44. Each is null-checked, so an unset one makes its row do nothing.
     */
    public ControllerActionFactory seekCallback;
    public ControllerActionFactory toggleCallback;
    public ControllerCallbackFactory scrollListener;
    public int osdStyleIndex;
    public ControllerActionFactory resetCallback;
    public int afrIndex;
    public ControllerActionFactory clearCallback;
    /**
     * When set, a parental lock change from the first to the second option goes to it as a
     * ParentalLockChange instead of being applied at once.
     */
    public ConfirmListener pageCallbackHolder;
    public int afrOptionIndex;
    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 prefs;
    /**
     * Scope in which every save task of this class is launched.
     */
    public final CoroutineScope scope;
    /**
     * Supplies the corner radius, panel margin and slide offset used to draw the rows and move the
     * panels.
     */
    public final Dimens dimens;
    public final SortCallbacks callbacks;
    /**
     * Seek steps in seconds, shown through the time_sec string.
     */
    public final int[] seekStepValues;
    public int seekStepIndex;
    public final String[] audioModeValues;
    public final String[] audioModeLabels;
    /**
     * Audio sync offsets, shown through formatSyncOffset.
     */
    public final int[] syncOffsetValues;
    public int syncOffsetIndex;
    public final String[] afrLabels;
    public final String[] afrOptionLabels;
    public final String[] decoderValues;
    public final String[] decoderLabels;
    public final String[] secondDecoderValues;
    public final String[] secondDecoderLabels;
    public final String[] autoModeValues;
    public final String[] autoModeLabels;
    public final String[] playbackToggleLabels;
    public final String[] seekSpeedValues;
    public final String[] seekSpeedLabels;
    public int seekSpeedIndex;
    public final String[] zapModeLabels;
    public final int[] zapTimerValues;
    public final String[] zapTimerLabels;
    public int zapTimerIndex;
    public final String[] startupListValues;
    public final String[] startupListLabels;
    public final String[] generalToggleLabels;
    /**
     * EPG day counts. A change of the chosen count is reported when the panel hides, not when the
     * row is activated.
     */
    public final int[] epgDaysValues;
    public int epgDaysIndex;
    /**
     * Index hidePanel compares epgDaysIndex against to decide whether the day count changed.
     */
    public int initialEpgDaysIndex;
    /**
     * Hours shown through the time_hours_short string.
     */
    public final int[] epgHoursValues;
    public int epgHoursIndex;
    /**
     * EPG offsets in minutes. They are shown as hours by dividing by 60, so every entry is a whole
     * hour.
     */
    public final int[] epgOffsetValues;
    public int epgOffsetIndex;
    public final String[] uiScaleValues;
    public final String[] uiScaleLabels;
    public int uiScaleIndex;
    public final String[] interfaceModeValues;
    public final String[] interfaceModeLabels;
    public final String[] interfaceBgValues;
    public final String[] interfaceBgLabels;
    public int interfaceBgIndex;
    public final String[] interfaceAnimValues;
    public final String[] interfaceAnimLabels;
    public int interfaceAnimIndex;
    public final String[] cursorValues;
    public final String[] cursorLabels;
    public final String[] osdStyleValues;
    public final String[] osdStyleLabels;
    public final String[] osdSizeValues;
    public final String[] osdSizeLabels;
    public int osdSizeIndex;
    public final String[] osdAnimValues;
    public final String[] osdAnimLabels;
    public int osdAnimIndex;
    public final String[] osdBgValues;
    public final String[] osdBgLabels;
    /**
     * OSD timeouts in seconds, shown through time_sec.
     */
    public final int[] osdTimeoutValues;
    public int osdTimeoutIndex;
    public final String[] autoOsdValues;
    public final String[] autoOsdLabels;
    public final String[] clockPositionValues;
    public final String[] clockPositionLabels;
    public final String[] clockStyleValues;
    public final String[] clockStyleLabels;
    public final String[] clockSizeValues;
    public final String[] clockSizeLabels;
    public int clockSizeIndex;
    /**
     * Hide delays in seconds. 0 is shown with the settings_afr_off string.
     */
    public final int[] hideDelayValues;
    public int hideDelayIndex;
    public final String[] epgToggleLabels;
    public final String[] secondGeneralToggleLabels;
    public final String[] interfaceToggleLabels;
    public final String[] secondInterfaceToggleLabels;
    public final String[] thirdInterfaceToggleLabels;
    /**
     * EPG delays in seconds. 0 is shown with the settings_afr_off string.
     */
    public final int[] epgDelayValues;
    public int epgDelayIndex;
    public final String[] epgSizeValues;
    public final String[] epgSizeLabels;
    public int epgSizeIndex;
    public final String[] relockValues;
    public final String[] relockLabels;
    /**
     * Parental lock labels, produced when getValue is first called on the LazyValue. Their count
     * is the cycle length for action 22, and index 0 saves the lock as enabled.
     */
    public final LazyValue parentalLockLabels;
    /**
     * Style name passed to every row highlight, the picker adapter and both card backgrounds.
     * setInterfaceStyle changes it and repaints all of them.
     */
    public String offsetStyleName;
    /**
     * Background variant for both card backgrounds. setBackgroundStyle changes it.
     */
    public String backgroundStyleName;
    /**
     * Animation name hidePanel uses to slide the panel out. Action 41 sets it to the chosen
     * interface animation value.
     */
    public String animationName;
    /**
     * One open flag per group, indexed like the list from buildRowGroups.
     */
    public final boolean[] groupExpanded;
    /**
     * Current flat row list of GroupItem and RowItem entries. It is typed as Object and cast to
     * List where used.
     */
    public Object rows;
    /**
     * Row last drawn as highlighted, or -1 for none. updateSelection clears that row before
     * drawing the new one.
     */
    public int lastHighlightedRow;

    public SettingsPanelController(MainActivity activity, ViewGroup container, PlayerViewModel2 prefs,
            CoroutineScope scope, Dimens dimens, SortCallbacks callbacks) {
        this.activity = activity;
        this.container = container;
        this.prefs = prefs;
        this.scope = scope;
        this.dimens = dimens;
        this.callbacks = callbacks;
        // Defaults below pick entries by index. For example, seekStepIndex 3 selects 30 seconds
        // from this array.
        seekStepValues = new int[]{5, 10, 15, 30, 60, 120};
        seekStepIndex = 3;
        // Each values array holds the strings handed to save tasks, and its labels array holds the
        // text shown, in the same order. One index reads both, so keep them the same length and
        // order.
        audioModeValues = new String[]{"auto", "passthrough", "stereo"};
        // Labels are read from resources once, here, so these arrays keep the text of the
        // configuration in use when the controller was built.
        audioModeLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_audio_auto),
                activity.getString(com.example.teamplayer.R.string.settings_audio_passthrough),
                activity.getString(com.example.teamplayer.R.string.settings_audio_stereo)};
        // 21 offsets from -500 to 500 in steps of 50. Default index 10 is the 0 entry in the
        // middle.
        syncOffsetValues = new int[]{-500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 50, 100, 150, 200,
                250, 300, 350, 400, 450, 500};
        syncOffsetIndex = 10;
        // afrLabels and afrOptionLabels have two entries each, so their indexes alternate between
        // 0 and 1. Index 1 counts as enabled in actions 31 and 35 and in updateAfrOptionText.
        afrLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_off),
                activity.getString(com.example.teamplayer.R.string.settings_afr_on)};
        afrOptionLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_off),
                activity.getString(com.example.teamplayer.R.string.settings_afr_on)};
        decoderValues = new String[]{"auto", "hw", "sw"};
        decoderLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_decoder_auto),
                activity.getString(com.example.teamplayer.R.string.settings_decoder_hw),
                activity.getString(com.example.teamplayer.R.string.settings_decoder_sw)};
        secondDecoderValues = new String[]{"auto", "hw", "sw"};
        secondDecoderLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_decoder_auto),
                activity.getString(com.example.teamplayer.R.string.settings_decoder_hw),
                activity.getString(com.example.teamplayer.R.string.settings_decoder_sw)};
        autoModeValues = new String[]{"auto", "on", "off"};
        autoModeLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_auto),
                activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        // Two entries with settings_afr_off first, so index 1 is the enabled state sent by action
        // 34.
        playbackToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_off),
                activity.getString(com.example.teamplayer.R.string.settings_afr_on)};
        seekSpeedValues = new String[]{"slow", "standard", "fast"};
        seekSpeedLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_seek_slow),
                activity.getString(com.example.teamplayer.R.string.settings_seek_standard),
                activity.getString(com.example.teamplayer.R.string.settings_seek_fast)};
        seekSpeedIndex = 1;
        zapModeLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_zap_list),
                activity.getString(com.example.teamplayer.R.string.settings_zap_tv)};
        zapTimerValues = new int[]{0, 10, 20, 30};
        // The 0 timer is labelled with the settings_afr_off string, and the other timers show
        // their number as plain text. Default index 2 selects 20.
        zapTimerLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_off), "10", "20",
                "30"};
        zapTimerIndex = 2;
        startupListValues = new String[]{"recent", "favorites", "off"};
        startupListLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_lpl_recent),
                activity.getString(com.example.teamplayer.R.string.settings_lpl_favorites),
                activity.getString(com.example.teamplayer.R.string.settings_lpl_off)};
        // settings_afr_off comes first, so index 1 is the enabled state in action 7. The toggle
        // label arrays from epgToggleLabels on are ordered the other way round, with
        // settings_afr_on at index 0.
        generalToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_off),
                activity.getString(com.example.teamplayer.R.string.settings_afr_on)};
        // One to seven days. Default index 2 selects 3, and initialEpgDaysIndex records the same
        // index so hidePanel sees no change until the row is used.
        epgDaysValues = new int[]{1, 2, 3, 4, 5, 6, 7};
        epgDaysIndex = 2;
        initialEpgDaysIndex = 2;
        // Default index 1 selects 6 hours.
        epgHoursValues = new int[]{4, 6, 8, 12, 18, 24};
        epgHoursIndex = 1;
        // 25 offsets in minutes from -720 to 720 in steps of 60. Default index 12 is the 0 entry.
        epgOffsetValues = new int[]{-720, -660, -600, -540, -480, -420, -360, -300, -240, -180, -120, -60, 0, 60, 120,
                180, 240, 300, 360, 420, 480, 540, 600, 660, 720};
        epgOffsetIndex = 12;
        uiScaleValues = new String[]{"compact", "standard", "large"};
        uiScaleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_ui_scale_compact),
                activity.getString(com.example.teamplayer.R.string.settings_ui_scale_standard),
                activity.getString(com.example.teamplayer.R.string.settings_ui_scale_large)};
        // Index 1 selects the middle of the three scale values.
        uiScaleIndex = 1;
        // interfaceModeIndex starts at 0, whose value is the same string as the initial
        // offsetStyleName.
        interfaceModeValues = new String[]{"flat", "card", "broadcast", "outline"};
        interfaceModeLabels = new String[]{
                activity.getString(com.example.teamplayer.R.string.settings_interface_mode_flat),
                activity.getString(com.example.teamplayer.R.string.settings_interface_mode_card),
                activity.getString(com.example.teamplayer.R.string.settings_interface_mode_broadcast),
                activity.getString(com.example.teamplayer.R.string.settings_interface_mode_outline)};
        interfaceBgValues = new String[]{"transparent", "semi", "opaque"};
        interfaceBgLabels = new String[]{
                activity.getString(com.example.teamplayer.R.string.settings_interface_bg_transparent),
                activity.getString(com.example.teamplayer.R.string.settings_interface_bg_semi),
                activity.getString(com.example.teamplayer.R.string.settings_interface_bg_opaque)};
        // Index 1 is the same string as the initial backgroundStyleName.
        interfaceBgIndex = 1;
        // Five animation values. Default index 1 is the same string as the initial animationName.
        interfaceAnimValues = new String[]{"none", "fade", "float", "hslide", "scale"};
        interfaceAnimLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_osd_anim_none),
                activity.getString(com.example.teamplayer.R.string.settings_interface_anim_fade),
                activity.getString(com.example.teamplayer.R.string.settings_osd_anim_float),
                activity.getString(com.example.teamplayer.R.string.settings_osd_anim_hslide),
                activity.getString(com.example.teamplayer.R.string.settings_osd_anim_scale)};
        interfaceAnimIndex = 1;
        cursorValues = new String[]{"standard", "contrast"};
        cursorLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_cursor_standard),
                activity.getString(com.example.teamplayer.R.string.settings_cursor_contrast)};
        osdStyleValues = new String[]{"classic", "broadcast"};
        osdStyleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_osd_style_classic),
                activity.getString(com.example.teamplayer.R.string.settings_osd_style_broadcast)};
        osdSizeValues = new String[]{"compact", "standard", "large"};
        osdSizeLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_osd_compact),
                activity.getString(com.example.teamplayer.R.string.settings_osd_standard),
                activity.getString(com.example.teamplayer.R.string.settings_osd_large)};
        osdSizeIndex = 1;
        osdAnimValues = new String[]{"none", "float", "hslide", "scale"};
        osdAnimLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_osd_anim_none),
                activity.getString(com.example.teamplayer.R.string.settings_osd_anim_float),
                activity.getString(com.example.teamplayer.R.string.settings_osd_anim_hslide),
                activity.getString(com.example.teamplayer.R.string.settings_osd_anim_scale)};
        osdAnimIndex = 1;
        osdBgValues = new String[]{"transparent", "semi", "opaque"};
        osdBgLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_osd_bg_transparent),
                activity.getString(com.example.teamplayer.R.string.settings_osd_bg_semi),
                activity.getString(com.example.teamplayer.R.string.settings_osd_bg_opaque)};
        // Seconds. Default index 1 selects 5.
        osdTimeoutValues = new int[]{3, 5, 7, 10};
        osdTimeoutIndex = 1;
        autoOsdValues = new String[]{"on", "channel_only", "off"};
        autoOsdLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_auto_osd_channel),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        // Five positions with the off entry first. clockPositionIndex starts at 0.
        clockPositionValues = new String[]{"off", "left", "right", "bottom_left", "bottom_right"};
        clockPositionLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_clock_off),
                activity.getString(com.example.teamplayer.R.string.settings_clock_left),
                activity.getString(com.example.teamplayer.R.string.settings_clock_right),
                activity.getString(com.example.teamplayer.R.string.settings_clock_bottom_left),
                activity.getString(com.example.teamplayer.R.string.settings_clock_bottom_right)};
        clockStyleValues = new String[]{"subtle", "visible", "badge"};
        clockStyleLabels = new String[]{
                activity.getString(com.example.teamplayer.R.string.settings_clock_style_subtle),
                activity.getString(com.example.teamplayer.R.string.settings_clock_style_visible),
                activity.getString(com.example.teamplayer.R.string.settings_clock_style_badge)};
        clockSizeValues = new String[]{"small", "medium", "large", "huge"};
        clockSizeLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_clock_size_small),
                activity.getString(com.example.teamplayer.R.string.settings_clock_size_medium),
                activity.getString(com.example.teamplayer.R.string.settings_clock_size_large),
                activity.getString(com.example.teamplayer.R.string.settings_clock_size_huge)};
        clockSizeIndex = 1;
        // 0 to 60 seconds. Default index 2 selects 20.
        hideDelayValues = new int[]{0, 10, 20, 30, 60};
        hideDelayIndex = 2;
        epgToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        secondGeneralToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        interfaceToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        secondInterfaceToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        thirdInterfaceToggleLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
        // Ten delays with 0 first and no 1. Default index 2 selects 3 seconds.
        epgDelayValues = new int[]{0, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        epgDelayIndex = 2;
        epgSizeValues = new String[]{"small", "medium", "large"};
        epgSizeLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_clock_size_small),
                activity.getString(com.example.teamplayer.R.string.settings_clock_size_medium),
                activity.getString(com.example.teamplayer.R.string.settings_clock_size_large)};
        epgSizeIndex = 1;
        relockValues = new String[]{"category", "app"};
        relockLabels = new String[]{activity.getString(com.example.teamplayer.R.string.settings_relock_category),
                activity.getString(com.example.teamplayer.R.string.settings_relock_app)};
        // The parental lock labels are built lazily by a LazyInitializer holding this controller;
        // the constructor itself does not read them.
        LazyInitializer labelsInitializer = new LazyInitializer(15, this);
        parentalLockLabels = new LazyValue(labelsInitializer);
        // Starting style names. The matching interfaceBgIndex and interfaceAnimIndex defaults (1)
        // point at the same strings.
        offsetStyleName = "flat";
        backgroundStyleName = "semi";
        animationName = "fade";
        // All five groups start closed.
        groupExpanded = new boolean[]{false, false, false, false, false};
        // No rows exist until rebuildRows runs, so any selection does nothing before then.
        rows = CollectionsKt.emptyList();
        lastHighlightedRow = -1;
    }

    /**
     * Builds five section holders in a fixed order. Each pairs a header, arrow and content view
     * with the action codes of its rows and the row views in the same order. The i-th code belongs
     * to the i-th view, so both lists must change together; rebuildRows pairs them with zip. A new
     * list is built on each call from the given binding.
     */
    public static List buildRowGroups(SettingsBinding binding) {
        SettingsSectionHolder[] sections = new SettingsSectionHolder[5];
        // Group 0 has four rows. Code 21 opens the language screen, 7 and 20 cycle toggles, and 44
        // runs clearCallback.
        sections[0] = new SettingsSectionHolder(binding.generalHeader, binding.generalArrow, binding.generalContent,
                CollectionsKt.listOf(new Integer[]{21, 7, 20, 44}),
                CollectionsKt.listOf(new LinearLayout[]{binding.generalActionRow, binding.generalToggleRow,
                        binding.secondGeneralToggleRow, binding.clearRow}));
        SettingsSectionHolder playback;
        // Group 1 has ten rows. Their order here is their order in the flat list, not the order of
        // their codes.
        playback = new SettingsSectionHolder(binding.playbackHeader, binding.playbackArrow, binding.playbackContent,
                CollectionsKt.listOf(new Integer[]{0, 1, 2, 32, 33, 31, 35, 3, 34, 36}),
                CollectionsKt.listOf(new LinearLayout[]{binding.seekStepRow, binding.audioModeRow,
                        binding.syncOffsetRow, binding.decoderRow, binding.secondDecoderRow, binding.afrRow,
                        binding.afrOptionRow, binding.autoModeRow, binding.playbackToggleRow, binding.seekSpeedRow}));
        sections[1] = playback;
        // Group 2 has six rows, codes 8 to 11, 28 and 29.
        sections[2] = new SettingsSectionHolder(binding.epgHeader, binding.epgArrow, binding.epgContent,
                CollectionsKt.listOf(new Integer[]{8, 9, 10, 11, 28, 29}),
                CollectionsKt.listOf(new LinearLayout[]{binding.epgDaysRow, binding.epgHoursRow,
                        binding.epgOffsetRow, binding.epgToggleRow, binding.epgDelayRow, binding.epgSizeRow}));
        SettingsSectionHolder interfaceSection;
        // Group 3 has 21 codes and 21 views. An extra or missing entry on one side would shift
        // every later pairing and bind rows to the wrong actions.
        interfaceSection = new SettingsSectionHolder(binding.interfaceHeader, binding.interfaceArrow,
                binding.interfaceContent,
                CollectionsKt.listOf(new Integer[]{39, 40, 41, 12, 13, 27, 38, 43, 4, 5, 6, 14, 42, 37, 15, 16, 30,
                        17, 18, 19, 45}),
                CollectionsKt.listOf(new LinearLayout[]{binding.interfaceModeRow, binding.interfaceBgRow,
                        binding.interfaceAnimRow, binding.uiScaleRow, binding.cursorRow, binding.interfaceToggleRow,
                        binding.secondInterfaceToggleRow, binding.thirdInterfaceToggleRow, binding.zapModeRow,
                        binding.zapTimerRow, binding.startupListRow, binding.osdStyleRow, binding.osdSizeRow,
                        binding.osdAnimRow, binding.osdBgRow, binding.osdTimeoutRow, binding.autoOsdRow,
                        binding.clockPositionRow, binding.clockStyleRow, binding.clockSizeRow,
                        binding.hideDelayRow}));
        sections[3] = interfaceSection;
        // Group 4 has codes 22, 23 and 24.
        sections[4] = new SettingsSectionHolder(binding.parentalHeader, binding.parentalArrow,
                binding.parentalContent,
                CollectionsKt.listOf(new Integer[]{22, 23, 24}),
                CollectionsKt.listOf(new LinearLayout[]{binding.parentalLockRow, binding.parentalActionRow,
                        binding.relockRow}));
        // The position in this list is the group number used by groupExpanded, GroupItem and
        // toggleGroup.
        return CollectionsKt.listOf(sections);
    }

    // Each option row advances its index to the next value, wrapping around at the end.
    public final void activateSelectedRow() {
        // getOrNull returns null for an index outside rows, so an empty list or an out-of-range
        // selection does nothing. GroupItem entries are skipped too, since only RowItem carries an
        // action code.
        Object rows = this.rows;
        SettingsMenuItem item = (SettingsMenuItem) CollectionsKt.getOrNull((List) rows, selectedRowIndex);
        if (item != null && item instanceof RowItem) {
            int action = ((RowItem) item).action;
            ViewGroup container = this.container;
            CoroutineScope scope = this.scope;
            Dimens dimens = this.dimens;
            // The activity serves as the context for strings, inflation and screen density.
            Context context = this.activity;
            // In each option case the label is set only when a settings view exists, but the save
            // task is launched either way. Action codes without a case reach the default branch.
            switch (action) {
                case 0:
                    {
                        int next = seekStepIndex + 1;
                        int[] seekStepValues = this.seekStepValues;
                        int length = seekStepValues.length;
                        int mod = next % length;
                        // Floor modulus written out. For a mod of 0 or more the added term is 0,
                        // and only a negative mod gets length added. With six steps, index 5 gives
                        // next 6, and 6 % 6 = 0, so the cycle returns to 5 seconds. Every cycling
                        // case below uses the same expression.
                        seekStepIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        // updateSeekStepText reads seekStepIndex, so it must run after the
                        // assignment. The save task gets the seconds value itself.
                        updateSeekStepText();
                        int seconds = seekStepValues[seekStepIndex];
                        CoroutineUtils.launch(scope, null, null, new SettingsValueCoroutine(this, seconds, null, 2), 3);
                        return;
                    }
                case 1:
                    {
                        int next = this.audioModeIndex + 1;
                        String[] values = this.audioModeValues;
                        int length = values.length;
                        int mod = next % length;
                        // Example: index 2 gives next 3, and 3 % 3 = 0, so the mode returns to the
                        // first value.
                        int index = this.audioModeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.audioModeValue.setText(audioModeLabels[index]);
                        }
                        String value = values[this.audioModeIndex];
                        // The save task gets the value string, not the label.
                        CoroutineUtils.launch(scope, null, null, new StringSettingCoroutine(this, value, null, 0), 3);
                        return;
                    }
                case 2:
                    {
                        OffsetPickerBinding panel = this.offsetPanelBinding;
                        if (panel == null) {
                            // Inflated with container as the parent for layout parameters and then
                            // added by hand. Caching the binding below keeps it to one panel for
                            // both offset rows.
                            panel = OffsetPickerBinding.inflate(LayoutInflater.from(context), container);
                            container.addView((LinearLayout) panel.root);
                            applyHeaderStyle(panel);
                            this.offsetPanelBinding = panel;
                        }
                        View panelRoot = (LinearLayout) panel.root;
                        RecyclerView list = (RecyclerView) panel.list;
                        SettingsBinding binding = this.settingsBinding;
                        // With no settings view, the panel stays inflated but is neither filled
                        // nor shown.
                        if (binding == null) {
                            break;
                        }
                        ((TextView) panel.title)
                                .setText(context.getString(com.example.teamplayer.R.string.settings_audio_sync_offset));
                        // Marks the picker as the sync offset list before the adapter is used.
                        offsetKind = 1;
                        // The adapter, layout manager and fixed-size flag are set up only on the
                        // first opening. Later openings reuse them.
                        if (this.offsetAdapter == null) {
                            MultiViewAdapter adapter = new MultiViewAdapter(new OffsetSelectionListener(this, 1));
                            adapter.style = this.offsetStyleName;
                            this.offsetAdapter = adapter;
                            list.setLayoutManager(new LinearLayoutManager(context));
                            list.setHasFixedSize(true);
                            list.setAdapter(this.offsetAdapter);
                        }
                        // The card style is applied again on each opening.
                        applyHeaderStyle(panel);
                        int selectedIndex = this.syncOffsetIndex;
                        int[] values = this.syncOffsetValues;
                        int current = values[selectedIndex];
                        int length = values.length;
                        // One ValuePickItem per offset, marking only the entry equal to the stored
                        // offset. The offsets are distinct and the current one comes from the same
                        // array, so exactly one item is marked.
                        ArrayList items = new ArrayList<>(length);
                        int position = 0;
                        for (int value : values) {
                            int nextPosition = position + 1;
                            String label = formatSyncOffset(value);
                            items.add(new ValuePickItem(label, value == current));
                            position = nextPosition;
                        }
                        ListAdapterBase listAdapter = this.offsetAdapter;
                        if (listAdapter != null) {
                            listAdapter.submitList(items);
                        }
                        // Focus and scroll both use the stored index. The default index 10 focuses
                        // the 0 entry in the middle of the 21 items.
                        int selected = selectedOffsetPosition = this.syncOffsetIndex;
                        MultiViewAdapter adapter = this.offsetAdapter;
                        if (adapter != null) {
                            adapter.setFocusedPosition(selected);
                        }
                        list.scrollToPosition(selectedOffsetPosition);
                        float density = DisplayUtils.density(context);
                        // The panel starts shifted sideways beyond the settings panel, by
                        // panelMargin scaled by density plus the settings view width, and is then
                        // animated in.
                        panelRoot.setTranslationX((float) dimens.panelMargin() * density + binding.root.getWidth());
                        ViewAnimations.fadeIn(panelRoot, 6);
                        // Marks the picker as open until an offset is chosen or the panel hides.
                        offsetPanelVisible = true;
                        return;
                    }
                case 3:
                    {
                        int next = autoModeIndex + 1;
                        String[] values = autoModeValues;
                        int length = values.length;
                        int mod = next % length;
                        // Example: index 2 gives next 3, and 3 % 3 = 0, so the cycle returns to
                        // the first value.
                        int index = autoModeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.autoModeValue.setText(autoModeLabels[index]);
                        }
                        String value = values[autoModeIndex];
                        CoroutineUtils.launch(scope, null, null, new StringValueTask(this, value, null, 7), 3);
                        return;
                    }
                case 4:
                    {
                        int next = zapModeIndex + 1;
                        String[] labels = zapModeLabels;
                        int length = labels.length;
                        int mod = next % length;
                        int index = zapModeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.zapModeValue.setText(labels[index]);
                        }
                        // The task gets only the controller; the new index is not passed as an
                        // argument.
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 1), 3);
                        return;
                    }
                case 5:
                    {
                        int next = zapTimerIndex + 1;
                        int[] values = zapTimerValues;
                        int length = values.length;
                        int mod = next % length;
                        // Example: index 3 (30) wraps to 0. The row then shows the
                        // settings_afr_off label and 0 is saved.
                        int index = zapTimerIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.zapTimerValue.setText(zapTimerLabels[index]);
                        }
                        int value = values[zapTimerIndex];
                        CoroutineUtils.launch(scope, null, null, new SettingsValueCoroutine(this, value, null, 0), 3);
                        return;
                    }
                case 6:
                    {
                        int next = startupListIndex + 1;
                        int length = startupListValues.length;
                        int mod = next % length;
                        // startupListValues supplies the cycle length; the task gets only the
                        // controller.
                        int index = startupListIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.startupListValue.setText(startupListLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 2), 3);
                        return;
                    }
                case 7:
                    {
                        int next = generalToggleIndex + 1;
                        String[] labels = generalToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        int index = generalToggleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.generalToggleValue.setText(labels[index]);
                        }
                        // Index 1 is the settings_afr_on label in this array, so it is sent as
                        // enabled.
                        boolean enabled = generalToggleIndex == 1;
                        CoroutineUtils.launch(scope, null, null, new NotificationSettingsCheck(this, enabled, 0), 3);
                        return;
                    }
                case 8:
                    {
                        int next = epgDaysIndex + 1;
                        int[] values = epgDaysValues;
                        int length = values.length;
                        int mod = next % length;
                        int index = epgDaysIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            // Days are shown as the bare number. hidePanel also reports the change
                            // when the panel closes, by comparing against initialEpgDaysIndex.
                            binding.epgDaysValue.setText(String.valueOf(values[index]));
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 3), 3);
                        return;
                    }
                case 9:
                    {
                        int next = epgHoursIndex + 1;
                        int[] epgHoursValues = this.epgHoursValues;
                        int length = epgHoursValues.length;
                        int mod = next % length;
                        // Example: index 5 (24 hours) wraps to 0, giving 4 hours.
                        // updateEpgHoursText then reads the new index.
                        epgHoursIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        updateEpgHoursText();
                        int hours = epgHoursValues[epgHoursIndex];
                        CoroutineUtils.launch(scope, null, null, new SettingsValueCoroutine(this, hours, null, 1), 3);
                        return;
                    }
                case 10:
                    {
                        OffsetPickerBinding panel = this.offsetPanelBinding;
                        if (panel == null) {
                            panel = OffsetPickerBinding.inflate(LayoutInflater.from(context), container);
                            container.addView((LinearLayout) panel.root);
                            applyHeaderStyle(panel);
                            this.offsetPanelBinding = panel;
                        }
                        View panelRoot = (LinearLayout) panel.root;
                        RecyclerView list = (RecyclerView) panel.list;
                        SettingsBinding binding = this.settingsBinding;
                        if (binding == null) {
                            break;
                        }
                        ((TextView) panel.title)
                                .setText(context.getString(com.example.teamplayer.R.string.settings_epg_offset));
                        // 0 marks the EPG offset list. Apart from the title, values and labels,
                        // the steps mirror the audio sync case.
                        offsetKind = 0;
                        if (this.offsetAdapter == null) {
                            MultiViewAdapter adapter = new MultiViewAdapter(new OffsetSelectionListener(this, 0));
                            adapter.style = this.offsetStyleName;
                            this.offsetAdapter = adapter;
                            list.setLayoutManager(new LinearLayoutManager(context));
                            list.setHasFixedSize(true);
                            list.setAdapter(this.offsetAdapter);
                        }
                        applyHeaderStyle(panel);
                        int selectedIndex = this.epgOffsetIndex;
                        int[] values = this.epgOffsetValues;
                        int current = values[selectedIndex];
                        int length = values.length;
                        ArrayList items = new ArrayList<>(length);
                        int position = 0;
                        for (int value : values) {
                            int nextPosition = position + 1;
                            String label;
                            // Zero gets a bare "0". Other entries show whole hours, so -180
                            // minutes passes -3 to the settings_epg_offset_hours string.
                            if (value == 0) {
                                label = "0";
                            } else {
                                label = context.getString(com.example.teamplayer.R.string.settings_epg_offset_hours,
                                        Integer.valueOf(value / 60));
                            }
                            items.add(new ValuePickItem(label, value == current));
                            position = nextPosition;
                        }
                        ListAdapterBase listAdapter = this.offsetAdapter;
                        if (listAdapter != null) {
                            listAdapter.submitList(items);
                        }
                        int selected = selectedOffsetPosition = this.epgOffsetIndex;
                        MultiViewAdapter adapter = this.offsetAdapter;
                        if (adapter != null) {
                            adapter.setFocusedPosition(selected);
                        }
                        list.scrollToPosition(selectedOffsetPosition);
                        float density = DisplayUtils.density(context);
                        panelRoot.setTranslationX((float) dimens.panelMargin() * density + binding.root.getWidth());
                        ViewAnimations.fadeIn(panelRoot, 6);
                        offsetPanelVisible = true;
                        return;
                    }
                case 11:
                    {
                        int next = epgToggleIndex + 1;
                        String[] labels = epgToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        int index = epgToggleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.epgToggleValue.setText(labels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 4), 3);
                        return;
                    }
                case 12:
                    {
                        int next = uiScaleIndex + 1;
                        int length = uiScaleValues.length;
                        int mod = next % length;
                        // Example: index 2 (large) wraps to 0 (compact).
                        int index = uiScaleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.uiScaleValue.setText(uiScaleLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 7), 3);
                        return;
                    }
                case 13:
                    {
                        int next = cursorIndex + 1;
                        int length = cursorValues.length;
                        int mod = next % length;
                        // Two cursor values, so the index alternates between 0 and 1.
                        int index = cursorIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.cursorValue.setText(cursorLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 11), 3);
                        return;
                    }
                case 14:
                    {
                        int next = osdStyleIndex + 1;
                        int length = osdStyleValues.length;
                        int mod = next % length;
                        int index = osdStyleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.osdStyleValue.setText(osdStyleLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 12), 3);
                        return;
                    }
                case 15:
                    {
                        int next = osdBgIndex + 1;
                        int length = osdBgValues.length;
                        int mod = next % length;
                        int index = osdBgIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.osdBgValue.setText(osdBgLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 15), 3);
                        return;
                    }
                case 16:
                    {
                        int next = osdTimeoutIndex + 1;
                        int length = osdTimeoutValues.length;
                        int mod = next % length;
                        // updateOsdTimeoutText reads the new index, so it runs after the
                        // assignment. Example: index 3 (10 seconds) wraps to 0 (3 seconds).
                        osdTimeoutIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        updateOsdTimeoutText();
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 16), 3);
                        return;
                    }
                case 17:
                    {
                        int next = clockPositionIndex + 1;
                        int length = clockPositionValues.length;
                        int mod = next % length;
                        // Five positions. Index 4 wraps to 0, the off entry.
                        int index = clockPositionIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.clockPositionValue.setText(clockPositionLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 18), 3);
                        return;
                    }
                case 18:
                    {
                        int next = clockStyleIndex + 1;
                        int length = clockStyleValues.length;
                        int mod = next % length;
                        int index = clockStyleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.clockStyleValue.setText(clockStyleLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 19), 3);
                        return;
                    }
                case 19:
                    {
                        int next = clockSizeIndex + 1;
                        int length = clockSizeValues.length;
                        int mod = next % length;
                        // Four sizes. Index 3 wraps to 0, the smallest.
                        int index = clockSizeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.clockSizeValue.setText(clockSizeLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 20), 3);
                        return;
                    }
                case 20:
                    {
                        int next = secondGeneralToggleIndex + 1;
                        String[] labels = secondGeneralToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        // Labels start with settings_afr_on here, so index 0 shows that string.
                        int index = secondGeneralToggleIndex =
                                mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.secondGeneralToggleValue.setText(labels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 21), 3);
                        return;
                    }
                case 22:
                    {
                        int next = parentalLockIndex + 1;
                        // The cycle length comes from the parental lock labels.
                        int length = ((String[]) parentalLockLabels.getValue()).length;
                        int mod = next % length;
                        // Unlike the other cases, the index is not stored yet, so a confirmation
                        // can still decide whether the change happens.
                        int index = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        PlayerViewModel2 prefs = this.prefs;
                        // switching away from the first option has to be confirmed first
                        if (index == 1 && parentalLockIndex == 0) {
                            // With a listener, the change is handed over as ParentalLockChange,
                            // and nothing is stored, shown or saved here.
                            ConfirmListener confirmListener = this.pageCallbackHolder;
                            if (confirmListener != null) {
                                confirmListener.confirm(new ParentalLockChange(this, index));
                                return;
                            }
                            // Without a listener, the change to index 1 is applied at once and the
                            // lock is saved as disabled.
                            parentalLockIndex = index;
                            updateParentalLockText();
                            prefs.setParentalLockEnabled(false);
                            return;
                        }
                        // Every other step is applied at once, and prefs gets true only when the
                        // new index is 0. Moving back to index 0 therefore enables the lock
                        // without a confirmation.
                        parentalLockIndex = index;
                        updateParentalLockText();
                        prefs.setParentalLockEnabled(index == 0);
                        return;
                    }
                case 24:
                    {
                        int next = relockIndex + 1;
                        int length = relockValues.length;
                        int mod = next % length;
                        // Two relock values, so the index alternates between 0 and 1.
                        int index = relockIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.relockValue.setText(relockLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 26), 3);
                        return;
                    }
                case 27:
                    {
                        int next = this.interfaceToggleIndex + 1;
                        String[] labels = interfaceToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        // Labels start with settings_afr_on, so index 0 shows that string.
                        int index = this.interfaceToggleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.interfaceToggleValue.setText(labels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 22), 3);
                        return;
                    }
                case 28:
                    {
                        int next = epgDelayIndex + 1;
                        int length = epgDelayValues.length;
                        int mod = next % length;
                        // updateEpgDelayText reads the new index. Example: index 9 (10 seconds)
                        // wraps to 0, shown with settings_afr_off.
                        epgDelayIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        updateEpgDelayText();
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 5), 3);
                        return;
                    }
                case 29:
                    {
                        int next = epgSizeIndex + 1;
                        int length = this.epgSizeValues.length;
                        int mod = next % length;
                        int index = epgSizeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.epgSizeValue.setText(this.epgSizeLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 6), 3);
                        return;
                    }
                case 30:
                    {
                        int next = autoOsdIndex + 1;
                        int length = autoOsdValues.length;
                        int mod = next % length;
                        int index = autoOsdIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.autoOsdValue.setText(autoOsdLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 17), 3);
                        return;
                    }
                case 31:
                    {
                        int next = afrIndex + 1;
                        String[] afrLabels = this.afrLabels;
                        int length = afrLabels.length;
                        int mod = next % length;
                        // Two labels, so the AFR index alternates between 0 and 1, and 1 is the
                        // enabled state.
                        int index = afrIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.afrValue.setText(afrLabels[index]);
                        }
                        boolean enabled;
                        if (afrIndex == 1) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        // the dependent option is reset when the main switch is turned off
                        if (!enabled && afrOptionIndex != 0) {
                            afrOptionIndex = 0;
                            // The reset option gets its own save task, launched before the AFR
                            // task below.
                            CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 25), 3);
                        }
                        // Runs on every AFR change, so the option row's label and dimming follow
                        // the new AFR index.
                        updateAfrOptionText();
                        CoroutineUtils.launch(scope, null, null, new NotificationSettingsCheck(this, enabled, 1), 3);
                        return;
                    }
                case 32:
                    {
                        int next = decoderIndex + 1;
                        String[] values = this.decoderValues;
                        int length = values.length;
                        int mod = next % length;
                        int index = decoderIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.decoderValue.setText(decoderLabels[index]);
                        }
                        String value = values[decoderIndex];
                        CoroutineUtils.launch(scope, null, null, new StringSettingCoroutine(this, value, null, 1), 3);
                        return;
                    }
                case 33:
                    {
                        int next = secondDecoderIndex + 1;
                        String[] values = secondDecoderValues;
                        int length = values.length;
                        int mod = next % length;
                        int index = secondDecoderIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.secondDecoderValue.setText(secondDecoderLabels[index]);
                        }
                        String value = values[secondDecoderIndex];
                        CoroutineUtils.launch(scope, null, null, new StringSettingCoroutine(this, value, null, 2), 3);
                        return;
                    }
                case 34:
                    {
                        int next = playbackToggleIndex + 1;
                        String[] labels = playbackToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        int index = playbackToggleIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.playbackToggleValue.setText(labels[index]);
                        }
                        boolean enabled = playbackToggleIndex == 1;
                        CoroutineUtils.launch(scope, null, null, new NotificationSettingsCheck(this, enabled, 3), 3);
                        return;
                    }
                case 35:
                    {
                        // While afrIndex is 0 the option row does nothing. isSyncRow reports this
                        // same condition.
                        if (afrIndex == 0) {
                            break;
                        }
                        int next = afrOptionIndex + 1;
                        int length = afrOptionLabels.length;
                        int mod = next % length;
                        afrOptionIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        updateAfrOptionText();
                        // After a change, index 1 is the enabled option.
                        boolean enabled = afrOptionIndex == 1;
                        CoroutineUtils.launch(scope, null, null, new NotificationSettingsCheck(this, enabled, 2), 3);
                        return;
                    }
                case 36:
                    {
                        int next = seekSpeedIndex + 1;
                        int length = seekSpeedValues.length;
                        int mod = next % length;
                        // Three speeds. Index 2 wraps to 0.
                        int index = seekSpeedIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.seekSpeedValue.setText(seekSpeedLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 0), 3);
                        return;
                    }
                case 37:
                    {
                        int next = osdAnimIndex + 1;
                        int length = osdAnimValues.length;
                        int mod = next % length;
                        // Four OSD animations. Index 3 wraps to 0.
                        int index = osdAnimIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.osdAnimValue.setText(osdAnimLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 14), 3);
                        return;
                    }
                case 38:
                    {
                        int next = secondInterfaceToggleIndex + 1;
                        String[] labels = this.secondInterfaceToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        int index = secondInterfaceToggleIndex =
                                mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.secondInterfaceToggleValue.setText(labels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 23), 3);
                        return;
                    }
                case 39:
                    {
                        int next = interfaceModeIndex + 1;
                        int length = interfaceModeValues.length;
                        int mod = next % length;
                        // Four modes. The new value is not copied into offsetStyleName here.
                        int index = interfaceModeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.interfaceModeValue.setText(interfaceModeLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 8), 3);
                        return;
                    }
                case 40:
                    {
                        int next = interfaceBgIndex + 1;
                        int length = interfaceBgValues.length;
                        int mod = next % length;
                        int index = interfaceBgIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.interfaceBgValue.setText(interfaceBgLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 9), 3);
                        return;
                    }
                case 41:
                    {
                        int next = interfaceAnimIndex + 1;
                        String[] interfaceAnimValues = this.interfaceAnimValues;
                        int length = interfaceAnimValues.length;
                        int mod = next % length;
                        int index = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        interfaceAnimIndex = index;
                        // animationName is updated at once, so the next hidePanel slides out with
                        // the new animation.
                        animationName = interfaceAnimValues[index];
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.interfaceAnimValue.setText(interfaceAnimLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 10), 3);
                        return;
                    }
                case 42:
                    {
                        int next = osdSizeIndex + 1;
                        int length = osdSizeValues.length;
                        int mod = next % length;
                        // Three OSD sizes. Index 2 wraps to 0.
                        int index = osdSizeIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.osdSizeValue.setText(osdSizeLabels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 13), 3);
                        return;
                    }
                case 43:
                    {
                        int next = thirdInterfaceToggleIndex + 1;
                        String[] labels = this.thirdInterfaceToggleLabels;
                        int length = labels.length;
                        int mod = next % length;
                        // Labels start with settings_afr_on, so index 0 shows that string.
                        int index = thirdInterfaceToggleIndex =
                                mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        SettingsBinding binding = this.settingsBinding;
                        if (binding != null) {
                            binding.thirdInterfaceToggleValue.setText(labels[index]);
                        }
                        CoroutineUtils.launch(scope, null, null, new SettingsLoadCoroutine(this, null, 24), 3);
                        return;
                    }
                case 21:
                    // The language row opens the language list (AppLanguages); the PIN row, the
                    // footers' help (25) and log out (26) run the panel's callbacks for them.
                    callbacks.invoke(ScreenMode.Language);
                    return;
                case 23:
                    if (toggleCallback != null) toggleCallback.run();
                    return;
                case 25:
                    if (seekCallback != null) seekCallback.run();
                    return;
                case 26:
                    if (resetCallback != null) resetCallback.run();
                    return;
                case 44:
                    {
                        // With no clearCallback the row reaches the break and does nothing.
                        ControllerActionFactory clearCallback = this.clearCallback;
                        if (clearCallback != null) {
                            clearCallback.run();
                            return;
                        }
                        break;
                    }
                case 45:
                    {
                        int next = hideDelayIndex + 1;
                        int length = hideDelayValues.length;
                        int mod = next % length;
                        // updateHideDelayText reads the new index. Example: index 4 (60) wraps to
                        // 0, shown with settings_afr_off.
                        hideDelayIndex = mod + (length & ((mod ^ length) & (-mod | mod)) >> 31);
                        updateHideDelayText();
                        // This task is built without a value argument, unlike the seek step and
                        // EPG hours tasks.
                        CoroutineUtils.launch(scope, null, null, new SettingsValueCoroutine(this, null), 3);
                        return;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Draws one row as selected or not and, when selected, scrolls its ScrollView so the row is
     * centred. A GradientDrawable background already on the row is reused; otherwise a new one
     * with the Dimens corner radius is installed. Repeated calls therefore change one drawable
     * instead of replacing the background each time.
     */
    public final void highlightView(View view, boolean selected) {
        Drawable background = view.getBackground();
        boolean isGradient = background instanceof GradientDrawable;
        ScrollView scrollView = null;
        GradientDrawable drawable;
        if (isGradient) {
            drawable = (GradientDrawable) background;
        } else {
            drawable = null;
        }
        Dimens dimens = this.dimens;
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadius(dimens.cornerRadius());
            view.setBackground(drawable);
        }
        // The style comes from offsetStyleName, so rows follow setInterfaceStyle. The other
        // arguments are fixed for every row.
        ProxyBrand.applyItemStyle(view, drawable, offsetStyleName, selected, false, false, dimens.cornerRadius(),
                150994943, 1.0F, 2, -867136257, 1.0F, 1028400);
        if (selected) {
            // find and cache the enclosing ScrollView
            ScrollView found = this.scrollContainer;
            // Parents are walked upward until a ScrollView or the top of the hierarchy. A miss
            // leaves the cache empty, so the next selected row searches again.
            if (found == null) {
                ViewParent parent = view.getParent();
                while (true) {
                    if (parent == null) {
                        found = null;
                        break;
                    }
                    if (parent instanceof ScrollView) {
                        found = (ScrollView) parent;
                        break;
                    }
                    parent = parent.getParent();
                }
                if (found != null) {
                    this.scrollContainer = found;
                    scrollView = found;
                }
            } else {
                scrollView = found;
            }
            if (scrollView != null) {
                // scroll so the selected row sits in the middle of the visible area
                int top = view.getTop();
                View current = view;
                int offset = 0;
                while (!Intrinsics.areEqual(current.getParent(), scrollView) && current.getParent() instanceof View) {
                    ViewParent parent = current.getParent();
                    current = (View) parent;
                    offset += current.getTop();
                }
                // Example: a row top of 40 inside ancestors summing to 600, with a ScrollView
                // height of 400 and a row height of 60, gives 640 - 200 + 30 = 470.
                int centerTop = top + offset - scrollView.getHeight() / 2;
                int scrollY = view.getHeight() / 2 + centerTop;
                // Rows near the top give negative targets, which are clamped to 0.
                scrollView.scrollTo(0, scrollY < 0 ? 0 : scrollY);
            }
        }
    }

    /**
     * Paints the settings panel root as a card using the current style and background names.
     * setBackgroundStyle and setInterfaceStyle call it whenever either name changes.
     */
    public final void applyRowStyle(SettingsBinding binding) {
        LinearLayout root = binding.root;
        ProxyBrand.applyCardBackground(root, offsetStyleName, backgroundStyleName, -133427692);
    }

    /**
     * Takes a picker position, which must lie within syncOffsetValues. It stores the index,
     * updates the row label, launches the save with the offset, closes the picker and redraws the
     * row highlight. Example: index 13 stores 150, shown through formatSyncOffset with a leading
     * plus.
     */
    public final void selectSyncOffset(int index) {
        this.syncOffsetIndex = index;
        SettingsBinding binding = this.settingsBinding;
        int[] values = this.syncOffsetValues;
        if (binding != null) {
            binding.syncOffsetValue.setText(formatSyncOffset(values[index]));
        }
        int offset = values[this.syncOffsetIndex];
        SettingsValueCoroutine task = new SettingsValueCoroutine(this, offset, null, 4);
        CoroutineUtils.launch(scope, null, null, task, 3);
        hideOffsetPanel();
        offsetPanelVisible = false;
        // Redraws the settings row highlight for selectedRowIndex once the picker is gone.
        updateSelection();
    }

    /**
     * Same steps as selectSyncOffset for the EPG offset; the index must lie within
     * epgOffsetValues.
     */
    public final void selectEpgOffset(int index) {
        this.epgOffsetIndex = index;
        int[] values = this.epgOffsetValues;
        int minutes = values[index];
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            TextView view = binding.epgOffsetValue;
            String text;
            if (minutes == 0) {
                text = "0";
            } else {
                // Integer division. The values are whole hours in minutes, so 540 becomes 9 and
                // -720 becomes -12.
                Object[] args = {minutes / 60};
                text = activity.getString(com.example.teamplayer.R.string.settings_epg_offset_hours, args);
            }
            view.setText(text);
        }
        int offset = values[this.epgOffsetIndex];
        SettingsValueCoroutine task = new SettingsValueCoroutine(this, offset, null, 5);
        CoroutineUtils.launch(scope, null, null, task, 3);
        hideOffsetPanel();
        offsetPanelVisible = false;
        updateSelection();
    }

    /**
     * Same card background as applyRowStyle, applied to the picker root so both panels match.
     */
    public final void applyHeaderStyle(OffsetPickerBinding panel) {
        LinearLayout root = (LinearLayout) panel.root;
        ProxyBrand.applyCardBackground(root, offsetStyleName, backgroundStyleName, -133427692);
    }

    /**
     * Positive values get an explicit "+" before the formatted string. Negative values are passed
     * through as they are, so their sign comes from the resource formatting, and zero passes 0.
     * Example: 50 yields "+" followed by the settings_audio_sync_offset_ms text for 50.
     */
    public final String formatSyncOffset(int value) {
        Context context = this.activity;
        if (value > 0) {
            return Strings.concat("+",
                    context.getString(com.example.teamplayer.R.string.settings_audio_sync_offset_ms,
                            Integer.valueOf(value)));
        }
        if (value < 0) {
            String text = context.getString(com.example.teamplayer.R.string.settings_audio_sync_offset_ms,
                    Integer.valueOf(value));
            return text;
        }
        String text = context.getString(com.example.teamplayer.R.string.settings_audio_sync_offset_ms,
                Integer.valueOf(0));
        return text;
    }

    /**
     * Closes the panel. It slides the settings view out if it is visible and fades the picker out.
     * If the EPG days choice differs from initialEpgDaysIndex, it launches a task told whether the
     * day count grew. Nothing happens while settingsBinding is null.
     */
    public final void hidePanel() {
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            View panel = binding.root;
            // 0 is View.VISIBLE. A panel that is already hidden is not animated again, but the
            // picker and EPG days steps below still run.
            if (panel.getVisibility() == 0) {
                float density = DisplayUtils.density(this.activity);
                String animation = this.animationName;
                Dimens dimens = this.dimens;
                // The slide distance is panelMargin scaled by screen density, and the animation
                // name chosen by action 41 sets how the panel leaves.
                float distance = dimens.panelMargin() * density;
                Float offset = (float) dimens.slideOffset();
                ViewAnimations.slideOutDefaults(panel, animation, TransitionState.START, distance, offset, null, 96);
            }
            hideOffsetPanel();
            offsetPanelVisible = false;
            int days = epgDaysIndex;
            int initialDays = initialEpgDaysIndex;
            if (days != initialDays) {
                int[] values = epgDaysValues;
                // Compares day counts, not indexes. Example: initial index 2 (3 days) and current
                // index 4 (5 days) give true; index 0 (1 day) gives false.
                boolean increased = values[days] > values[initialDays];
                NotificationSettingsCheck task = new NotificationSettingsCheck(increased, this);
                CoroutineUtils.launch(this.scope, null, null, task, 3);
            }
        }
    }

    /** hidePanel under the name the logout action (ActionRunnable) calls it by. */
    public final void animateHideRows() {
        hidePanel();
    }

    /**
     * Fades the picker out only if it has been inflated and is visible. It does not clear
     * offsetPanelVisible, so each caller does that itself.
     */
    public final void hideOffsetPanel() {
        OffsetPickerBinding panel = this.offsetPanelBinding;
        if (panel != null) {
            View root = (LinearLayout) panel.root;
            if (root.getVisibility() == 0) {
                ViewAnimations.fadeOutDefaults(root, null, 6);
            }
        }
    }

    /**
     * Repaints every row, highlights only selectedRowIndex and records it as lastHighlightedRow.
     * Entries that are not GroupItem are cast to RowItem, so rows must hold only those two kinds.
     * updateSelection touches at most two rows instead.
     */
    public final void refreshRows() {
        Iterator iterator = ((Iterable) rows).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object value = iterator.next();
            int nextIndex = index + 1;
            SettingsMenuItem item = (SettingsMenuItem) value;
            View view;
            if (item instanceof GroupItem) {
                view = ((GroupItem) item).view;
            } else {
                view = ((RowItem) item).view;
            }
            highlightView(view, index == selectedRowIndex);
            index = nextIndex;
        }
        lastHighlightedRow = selectedRowIndex;
    }

    /**
     * True only for an existing RowItem with action 35 while afrIndex is 0, which is when action
     * 35 does nothing. An index outside rows gives false.
     */
    public final boolean isSyncRow(int row) {
        SettingsMenuItem item = (SettingsMenuItem) CollectionsKt.getOrNull((List) rows, row);
        return item != null && item instanceof RowItem && ((RowItem) item).action == 35 && afrIndex == 0;
    }

    /**
     * Rebuilds the flat row list. Each group adds its header, followed by its rows only when open,
     * and the two footer rows (25, 26) come last. With all groups closed there are seven entries,
     * headers at 0 to 4 and footers at 5 and 6. Opening group 0 inserts its four rows after index
     * 0 and moves the footers to 9 and 10. selectedRowIndex is not adjusted here.
     */
    public final void rebuildRows() {
        SettingsBinding binding = this.settingsBinding;
        if (binding == null) {
            return;
        }
        List groups = buildRowGroups(binding);
        ArrayList items = new ArrayList<>();
        for (int group = 0; group < 5; group++) {
            SettingsSectionHolder section = (SettingsSectionHolder) groups.get(group);
            items.add(new GroupItem(group, section.header, section.arrow, section.content));
            if (groupExpanded[group]) {
                // zip pairs codes with views by position and stops at the shorter list.
                List pairs = CollectionsKt.zip(section.rowIds, section.rowViews);
                int size = pairs.size();
                int index = 0;
                while (index < size) {
                    Object value = pairs.get(index);
                    index++;
                    Pair pair = (Pair) value;
                    int action = ((Number) pair.getFirst()).intValue();
                    View rowView = (View) pair.getSecond();
                    items.add(new RowItem(rowView, action));
                }
            }
        }
        items.add(new RowItem(binding.footerRow, 25));
        items.add(new RowItem(binding.secondFooterRow, 26));
        rows = items;
    }

    /**
     * Only an actual change repaints. The settings card and, if inflated, the picker card are
     * redrawn; row highlights are not, as highlightView does not use the background name.
     */
    public final void setBackgroundStyle(String backgroundStyleName) {
        if (!Intrinsics.areEqual(this.backgroundStyleName, backgroundStyleName)) {
            this.backgroundStyleName = backgroundStyleName;
            SettingsBinding binding = this.settingsBinding;
            if (binding != null) {
                applyRowStyle(binding);
            }
            OffsetPickerBinding panel = this.offsetPanelBinding;
            if (panel != null) {
                applyHeaderStyle(panel);
            }
        }
    }

    /**
     * On a change, repaints the settings card, every row highlight, the picker list and the picker
     * card with the new name.
     */
    public final void setInterfaceStyle(String offsetStyleName) {
        if (!Intrinsics.areEqual(this.offsetStyleName, offsetStyleName)) {
            this.offsetStyleName = offsetStyleName;
            SettingsBinding binding = this.settingsBinding;
            if (binding != null) {
                applyRowStyle(binding);
                refreshRows();
            }
            MultiViewAdapter adapter = this.offsetAdapter;
            // The adapter holds its own style, set when it was created. Without this update it
            // would keep the old style.
            if (adapter != null) {
                adapter.style = offsetStyleName;
            }
            if (adapter != null) {
                // refresh lets picker rows that are already bound redraw with the new style.
                adapter.refresh();
            }
            OffsetPickerBinding panel = this.offsetPanelBinding;
            if (panel != null) {
                applyHeaderStyle(panel);
            }
        }
    }

    /**
     * Opens or closes one group (0 to 4; another number fails on the list lookup). It flips the
     * flag, animates the content and arrow, rebuilds rows and repaints every highlight. Closing a
     * group also moves the selection onto its header, since the rows it had selected are gone.
     */
    public final void toggleGroup(int group) {
        SettingsBinding binding = this.settingsBinding;
        if (binding == null) {
            return;
        }
        SettingsSectionHolder section = (SettingsSectionHolder) buildRowGroups(binding).get(group);
        boolean[] groupExpanded = this.groupExpanded;
        boolean wasExpanded = groupExpanded[group];
        groupExpanded[group] = !wasExpanded;
        View content = section.content;
        View arrow = section.arrow;
        // Cancelling first lets a quick second toggle start from the current alpha and rotation
        // instead of waiting for the old animation.
        content.animate().cancel();
        arrow.animate().cancel();
        int index = 0;
        if (!wasExpanded) {
            // The content becomes visible at alpha 0 before fading in, so it does not flash at
            // full opacity.
            content.setVisibility(0);
            content.setAlpha(0.0F);
            content.animate().alpha(1.0F).setDuration(150L).withLayer().start();
            arrow.animate().rotation(0.0F).setDuration(150L).start();
        } else {
            // Closing only fades here. The DeferredAction end action runs after the 120 ms fade
            // ends, and a later cancel skips it.
            content.animate().alpha(0.0F).setDuration(120L).withLayer()
                    .withEndAction(new DeferredAction(this, group, section, 4)).start();
            arrow.animate().rotation(-90.0F).setDuration(150L).start();
        }
        // Rows are rebuilt at once, before the closing fade ends, so navigation skips the closing
        // rows straight away.
        rebuildRows();
        if (wasExpanded) {
            // move the selection onto the header of the collapsed group
            Iterator iterator = ((List) rows).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    SettingsMenuItem item = (SettingsMenuItem) iterator.next();
                    if (!(item instanceof GroupItem) || ((GroupItem) item).group != group) {
                        index++;
                        continue;
                    }
                } else {
                    index = -1;
                }
                if (index >= 0) {
                    selectedRowIndex = index;
                }
                break;
            }
        }
        refreshRows();
    }

    /**
     * Shows the current seek step through the time_sec string; with no settings view there is
     * nothing to update.
     */
    public final void updateSeekStepText() {
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            TextView value = binding.seekStepValue;
            Object[] args = {seekStepValues[seekStepIndex]};
            value.setText(activity.getString(com.example.teamplayer.R.string.time_sec, args));
        }
    }

    /**
     * Example: 3 shows "3 " followed by settings_seconds_short, and 0 shows settings_afr_off.
     */
    public final void updateEpgDelayText() {
        int seconds = epgDelayValues[epgDelayIndex];
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            TextView view = binding.epgDelayValue;
            Context context = this.activity;
            view.setText(seconds == 0 ? context.getString(com.example.teamplayer.R.string.settings_afr_off)
                    : seconds + " " + context.getString(com.example.teamplayer.R.string.settings_seconds_short));
        }
    }

    /**
     * Redraws at most two rows. The previously highlighted row is cleared if it is still in range
     * and differs, then the current row is highlighted and scrolled to. Indexes out of range are
     * skipped, but lastHighlightedRow is still set to selectedRowIndex.
     */
    public final void updateSelection() {
        int previous = lastHighlightedRow;
        if (previous >= 0 && previous < ((List) rows).size()) {
            int previousRow = lastHighlightedRow;
            if (previousRow != this.selectedRowIndex) {
                SettingsMenuItem item = (SettingsMenuItem) ((List) rows).get(previousRow);
                View view;
                if (item instanceof GroupItem) {
                    view = ((GroupItem) item).view;
                } else {
                    view = ((RowItem) item).view;
                }
                highlightView(view, false);
            }
        }
        int size = ((Collection) rows).size();
        int selectedRowIndex = this.selectedRowIndex;
        if (selectedRowIndex >= 0 && selectedRowIndex < size) {
            SettingsMenuItem item = (SettingsMenuItem) ((List) rows).get(selectedRowIndex);
            View view;
            if (item instanceof GroupItem) {
                view = ((GroupItem) item).view;
            } else {
                view = ((RowItem) item).view;
            }
            highlightView(view, true);
        }
        lastHighlightedRow = this.selectedRowIndex;
    }

    /**
     * Shows the OSD timeout in seconds through time_sec, reading osdTimeoutIndex after the caller
     * has moved it.
     */
    public final void updateOsdTimeoutText() {
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            TextView view = binding.osdTimeoutValue;
            Object[] args = {osdTimeoutValues[osdTimeoutIndex]};
            view.setText(activity.getString(com.example.teamplayer.R.string.time_sec, args));
        }
    }

    /**
     * parentalLockIndex must lie within the parental lock labels.
     */
    public final void updateParentalLockText() {
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            binding.parentalLockValue.setText(((String[]) parentalLockLabels.getValue())[parentalLockIndex]);
        }
    }

    /**
     * Shows the EPG hours through time_hours_short.
     */
    public final void updateEpgHoursText() {
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            TextView view = binding.epgHoursValue;
            Object[] args = {epgHoursValues[epgHoursIndex]};
            view.setText(activity.getString(com.example.teamplayer.R.string.time_hours_short, args));
        }
    }

    /**
     * 0 shows settings_afr_off; other values, such as 20, go through time_sec.
     */
    public final void updateHideDelayText() {
        int seconds = hideDelayValues[hideDelayIndex];
        SettingsBinding binding = this.settingsBinding;
        if (binding != null) {
            TextView view = binding.hideDelayValue;
            Context context = this.activity;
            view.setText(seconds == 0 ? context.getString(com.example.teamplayer.R.string.settings_afr_off)
                    : context.getString(com.example.teamplayer.R.string.time_sec, Integer.valueOf(seconds)));
        }
    }

    /**
     * The label follows afrOptionIndex, and the row's alpha is 1.0 only when afrIndex is 1,
     * otherwise 0.4.
     */
    public final void updateAfrOptionText() {
        SettingsBinding binding = this.settingsBinding;
        if (binding == null) {
            return;
        }
        binding.afrOptionValue.setText(afrOptionLabels[afrOptionIndex]);
        // the option row is dimmed while AFR is off
        int enabled = afrIndex != 1 ? 0 : 1;
        binding.afrOptionRow.setAlpha(enabled != 0 ? 1.0F : 0.4F);
    }

    // The names ActionDispatcher2 (the shell's "open settings" action) calls these by.

    /** setInterfaceStyle, as the shell's open action names it. */
    public final void setOffsetStyle(String offsetStyleName) {
        // Delegates fully, so an unchanged name is still a no-op.
        setInterfaceStyle(offsetStyleName);
    }

    /** buildRowGroups, as the shell's open action names it. */
    public static List rowsOf(SettingsBinding binding) {
        // Returns a new list on each call, like buildRowGroups.
        return buildRowGroups(binding);
    }

    /** hidePanel, as the shell's close action names it. */
    public final void hide() {
        // Same as hidePanel, including the EPG days check.
        hidePanel();
    }
}
