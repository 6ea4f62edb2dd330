/*
 * Holds the views of the settings side panel in final fields, so the set of views is fixed once
 * built, though each view can still change. The constructor copies each parameter into the field
 * of the same name, with no null checks and no views derived from others. A missing view shows up
 * only when some caller touches its field. The views fall into three groups: five collapsible
 * sections (arrow, header, items), the setting rows, and the value texts. A row and its value text
 * belong together by id, not by field name.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of R.layout.panel_settings_side that the settings panel uses: the root, each section's
 * header, arrow and content, each row, and each row's value text. The constructor takes them in the
 * order of their ids (alphabetical); each field's comment names its id.
 */
public final class SettingsBinding {
    /** R.layout.panel_settings_side's root */
    public final LinearLayout root;
    /** R.id.sectionEpgArrow */
    public final ImageView epgArrow;
    /** R.id.sectionEpgHeader */
    public final LinearLayout epgHeader;
    /** R.id.sectionEpgItems */
    public final LinearLayout epgContent;
    /** R.id.sectionGeneralArrow */
    public final ImageView generalArrow;
    /** R.id.sectionGeneralHeader */
    public final LinearLayout generalHeader;
    /** R.id.sectionGeneralItems */
    public final LinearLayout generalContent;
    /** R.id.sectionInterfaceArrow */
    public final ImageView interfaceArrow;
    /** R.id.sectionInterfaceHeader */
    public final LinearLayout interfaceHeader;
    /** R.id.sectionInterfaceItems */
    public final LinearLayout interfaceContent;
    /** R.id.sectionPlayerArrow */
    public final ImageView playbackArrow;
    /** R.id.sectionPlayerHeader */
    public final LinearLayout playbackHeader;
    /** R.id.sectionPlayerItems */
    public final LinearLayout playbackContent;
    /** R.id.sectionSafetyArrow */
    public final ImageView parentalArrow;
    /** R.id.sectionSafetyHeader */
    public final LinearLayout parentalHeader;
    /** R.id.sectionSafetyItems */
    public final LinearLayout parentalContent;
    /** R.id.settingAfr */
    public final LinearLayout afrRow;
    /** R.id.settingAfrDoubleRate */
    public final LinearLayout afrOptionRow;
    /** R.id.settingAudioDecoder */
    public final LinearLayout secondDecoderRow;
    /** R.id.settingAudioOutput */
    public final LinearLayout audioModeRow;
    /** R.id.settingAudioSyncOffset */
    public final LinearLayout syncOffsetRow;
    /** R.id.settingBootAutostart */
    public final LinearLayout generalToggleRow;
    /** R.id.settingBuffer */
    public final LinearLayout seekStepRow;
    /** R.id.settingChannelZapDirection */
    public final LinearLayout zapModeRow;
    /** R.id.settingClockPosition */
    public final LinearLayout clockPositionRow;
    /** R.id.settingClockSize */
    public final LinearLayout clockSizeRow;
    /** R.id.settingClockStyle */
    public final LinearLayout clockStyleRow;
    /** R.id.settingCursorStyle */
    public final LinearLayout cursorRow;
    /** R.id.settingEpgAutoScroll */
    public final LinearLayout epgDelayRow;
    /** R.id.settingEpgInfoFont */
    public final LinearLayout epgSizeRow;
    /** R.id.settingEpgJson */
    public final LinearLayout epgDaysRow;
    /** R.id.settingEpgOffset */
    public final LinearLayout epgOffsetRow;
    /** R.id.settingEpgRefresh */
    public final LinearLayout epgHoursRow;
    /** R.id.settingHelp */
    public final LinearLayout footerRow;
    /** R.id.settingInterfaceAnimation */
    public final LinearLayout interfaceAnimRow;
    /** R.id.settingInterfaceBackground */
    public final LinearLayout interfaceBgRow;
    /** R.id.settingInterfaceMode */
    public final LinearLayout interfaceModeRow;
    /** R.id.settingLanguage */
    public final LinearLayout generalActionRow;
    /** R.id.settingLogout */
    public final LinearLayout secondFooterRow;
    /** R.id.settingLongPressLeft */
    public final LinearLayout startupListRow;
    /** R.id.settingOsdAnimation */
    public final LinearLayout osdAnimRow;
    /** R.id.settingOsdOnSwitch */
    public final LinearLayout autoOsdRow;
    /** R.id.settingOsdOpaque */
    public final LinearLayout osdBgRow;
    /** R.id.settingOsdSize */
    public final LinearLayout osdSizeRow;
    /** R.id.settingOsdStyle */
    public final LinearLayout osdStyleRow;
    /** R.id.settingOsdTimeout */
    public final LinearLayout osdTimeoutRow;
    /** R.id.settingParentalEnabled */
    public final LinearLayout parentalLockRow;
    /** R.id.settingParentalPin */
    public final LinearLayout parentalActionRow;
    /** R.id.settingParentalRelock */
    public final LinearLayout relockRow;
    /** R.id.settingPlaylistAutoSync */
    public final LinearLayout secondGeneralToggleRow;
    /** R.id.settingRecentCount */
    public final LinearLayout zapTimerRow;
    /** R.id.settingRecordingStorage */
    public final LinearLayout clearRow;
    /** R.id.settingScreensaver */
    public final LinearLayout hideDelayRow;
    /** R.id.settingSeekSpeed */
    public final LinearLayout seekSpeedRow;
    /** R.id.settingShowChannelInfo */
    public final LinearLayout interfaceToggleRow;
    /** R.id.settingShowChannelScrollbar */
    public final LinearLayout secondInterfaceToggleRow;
    /** R.id.settingShowEpgInList */
    public final LinearLayout epgToggleRow;
    /** R.id.settingShowNumbers */
    public final LinearLayout thirdInterfaceToggleRow;
    /** R.id.settingTunneling */
    public final LinearLayout autoModeRow;
    /** R.id.settingTunnelingSeekReset */
    public final LinearLayout playbackToggleRow;
    /** R.id.settingUiScale */
    public final LinearLayout uiScaleRow;
    /** R.id.settingVideoDecoder */
    public final LinearLayout decoderRow;
    /** R.id.tvAfrDoubleRateValue */
    public final TextView afrOptionValue;
    /** R.id.tvAfrValue */
    public final TextView afrValue;
    /** R.id.tvAudioDecoderValue */
    public final TextView secondDecoderValue;
    /** R.id.tvAudioOutputValue */
    public final TextView audioModeValue;
    /** R.id.tvAudioSyncOffsetValue */
    public final TextView syncOffsetValue;
    /** R.id.tvBootAutostartValue */
    public final TextView generalToggleValue;
    /** R.id.tvBufferValue */
    public final TextView seekStepValue;
    /** R.id.tvChannelZapValue */
    public final TextView zapModeValue;
    /** R.id.tvClockPositionValue */
    public final TextView clockPositionValue;
    /** R.id.tvClockSizeValue */
    public final TextView clockSizeValue;
    /** R.id.tvClockStyleValue */
    public final TextView clockStyleValue;
    /** R.id.tvCursorStyleValue */
    public final TextView cursorValue;
    /** R.id.tvEpgAutoScrollValue */
    public final TextView epgDelayValue;
    /** R.id.tvEpgInfoFontValue */
    public final TextView epgSizeValue;
    /** R.id.tvEpgJsonValue */
    public final TextView epgDaysValue;
    /** R.id.tvEpgOffsetValue */
    public final TextView epgOffsetValue;
    /** R.id.tvEpgRefreshValue */
    public final TextView epgHoursValue;
    /** R.id.tvInterfaceAnimationValue */
    public final TextView interfaceAnimValue;
    /** R.id.tvInterfaceBackgroundValue */
    public final TextView interfaceBgValue;
    /** R.id.tvInterfaceModeValue */
    public final TextView interfaceModeValue;
    /** R.id.tvLanguageValue */
    public final TextView languageValue;
    /** R.id.tvLongPressLeftValue */
    public final TextView startupListValue;
    /** R.id.tvOsdAnimationValue */
    public final TextView osdAnimValue;
    /** R.id.tvOsdOnSwitchValue */
    public final TextView autoOsdValue;
    /** R.id.tvOsdOpaqueValue */
    public final TextView osdBgValue;
    /** R.id.tvOsdSizeValue */
    public final TextView osdSizeValue;
    /** R.id.tvOsdStyleValue */
    public final TextView osdStyleValue;
    /** R.id.tvOsdTimeoutValue */
    public final TextView osdTimeoutValue;
    /** R.id.tvParentalEnabledValue */
    public final TextView parentalLockValue;
    /** R.id.tvParentalRelockValue */
    public final TextView relockValue;
    /** R.id.tvPlaylistAutoSyncValue */
    public final TextView secondGeneralToggleValue;
    /** R.id.tvRecentCountValue */
    public final TextView zapTimerValue;
    /** R.id.tvRecordingStorageValue */
    public final TextView recordingStorageValue;
    /** R.id.tvScreensaverValue */
    public final TextView hideDelayValue;
    /** R.id.tvSeekSpeedValue */
    public final TextView seekSpeedValue;
    /** R.id.tvShowChannelInfoValue */
    public final TextView interfaceToggleValue;
    /** R.id.tvShowChannelScrollbarValue */
    public final TextView secondInterfaceToggleValue;
    /** R.id.tvShowEpgInListValue */
    public final TextView epgToggleValue;
    /** R.id.tvShowNumbersValue */
    public final TextView thirdInterfaceToggleValue;
    /** R.id.tvTunnelingSeekResetValue */
    public final TextView playbackToggleValue;
    /** R.id.tvTunnelingValue */
    public final TextView autoModeValue;
    /** R.id.tvUiScaleValue */
    public final TextView uiScaleValue;
    /** R.id.tvVideoDecoderValue */
    public final TextView decoderValue;

    /**
     * The arguments are positional, and many share a type (LinearLayout for headers, items and
     * rows, TextView for values). Swapping two of the same type still compiles and binds the wrong
     * view without any error. Only the id order keeps a call correct.
     */
    public SettingsBinding(LinearLayout root, ImageView epgArrow, LinearLayout epgHeader, LinearLayout epgContent,
            ImageView generalArrow, LinearLayout generalHeader, LinearLayout generalContent,
            ImageView interfaceArrow, LinearLayout interfaceHeader, LinearLayout interfaceContent,
            ImageView playbackArrow, LinearLayout playbackHeader, LinearLayout playbackContent,
            ImageView parentalArrow, LinearLayout parentalHeader, LinearLayout parentalContent,
            LinearLayout afrRow, LinearLayout afrOptionRow, LinearLayout secondDecoderRow,
            LinearLayout audioModeRow, LinearLayout syncOffsetRow, LinearLayout generalToggleRow,
            LinearLayout seekStepRow, LinearLayout zapModeRow, LinearLayout clockPositionRow,
            LinearLayout clockSizeRow, LinearLayout clockStyleRow, LinearLayout cursorRow,
            LinearLayout epgDelayRow, LinearLayout epgSizeRow, LinearLayout epgDaysRow,
            LinearLayout epgOffsetRow, LinearLayout epgHoursRow, LinearLayout footerRow,
            LinearLayout interfaceAnimRow, LinearLayout interfaceBgRow, LinearLayout interfaceModeRow,
            LinearLayout generalActionRow, LinearLayout secondFooterRow, LinearLayout startupListRow,
            LinearLayout osdAnimRow, LinearLayout autoOsdRow, LinearLayout osdBgRow,
            LinearLayout osdSizeRow, LinearLayout osdStyleRow, LinearLayout osdTimeoutRow,
            LinearLayout parentalLockRow, LinearLayout parentalActionRow, LinearLayout relockRow,
            LinearLayout secondGeneralToggleRow, LinearLayout zapTimerRow, LinearLayout clearRow,
            LinearLayout hideDelayRow, LinearLayout seekSpeedRow, LinearLayout interfaceToggleRow,
            LinearLayout secondInterfaceToggleRow, LinearLayout epgToggleRow,
            LinearLayout thirdInterfaceToggleRow, LinearLayout autoModeRow,
            LinearLayout playbackToggleRow, LinearLayout uiScaleRow, LinearLayout decoderRow,
            TextView afrOptionValue, TextView afrValue, TextView secondDecoderValue,
            TextView audioModeValue, TextView syncOffsetValue, TextView generalToggleValue,
            TextView seekStepValue, TextView zapModeValue, TextView clockPositionValue,
            TextView clockSizeValue, TextView clockStyleValue, TextView cursorValue,
            TextView epgDelayValue, TextView epgSizeValue, TextView epgDaysValue,
            TextView epgOffsetValue, TextView epgHoursValue, TextView interfaceAnimValue,
            TextView interfaceBgValue, TextView interfaceModeValue, TextView languageValue,
            TextView startupListValue, TextView osdAnimValue, TextView autoOsdValue,
            TextView osdBgValue, TextView osdSizeValue, TextView osdStyleValue,
            TextView osdTimeoutValue, TextView parentalLockValue, TextView relockValue,
            TextView secondGeneralToggleValue, TextView zapTimerValue, TextView recordingStorageValue,
            TextView hideDelayValue, TextView seekSpeedValue, TextView interfaceToggleValue,
            TextView secondInterfaceToggleValue, TextView epgToggleValue,
            TextView thirdInterfaceToggleValue, TextView playbackToggleValue, TextView autoModeValue,
            TextView uiScaleValue, TextView decoderValue) {
        // The sections follow the alphabetical order of their id stems: Epg, General, Interface,
        // Player, Safety. Within each section the order is arrow, header, items, because Arrow <
        // Header < Items.
        this.root = root;
        this.epgArrow = epgArrow;
        this.epgHeader = epgHeader;
        this.epgContent = epgContent;
        this.generalArrow = generalArrow;
        this.generalHeader = generalHeader;
        this.generalContent = generalContent;
        this.interfaceArrow = interfaceArrow;
        this.interfaceHeader = interfaceHeader;
        this.interfaceContent = interfaceContent;
        // The Player section's ids are held in the playback fields.
        this.playbackArrow = playbackArrow;
        this.playbackHeader = playbackHeader;
        this.playbackContent = playbackContent;
        // The Safety section's ids are held in the parental fields.
        this.parentalArrow = parentalArrow;
        this.parentalHeader = parentalHeader;
        this.parentalContent = parentalContent;
        // The rows start here. A shorter id sorts before a longer id it is a prefix of, so
        // settingAfr comes before settingAfrDoubleRate.
        this.afrRow = afrRow;
        this.afrOptionRow = afrOptionRow;
        // This row is settingAudioDecoder. The matching settingVideoDecoder is decoderRow, which
        // sorts last of all the rows.
        this.secondDecoderRow = secondDecoderRow;
        this.audioModeRow = audioModeRow;
        this.syncOffsetRow = syncOffsetRow;
        this.generalToggleRow = generalToggleRow;
        // This field's name and its id (settingBuffer) differ. Bind and look up this row by the
        // id.
        this.seekStepRow = seekStepRow;
        this.zapModeRow = zapModeRow;
        this.clockPositionRow = clockPositionRow;
        this.clockSizeRow = clockSizeRow;
        this.clockStyleRow = clockStyleRow;
        this.cursorRow = cursorRow;
        this.epgDelayRow = epgDelayRow;
        this.epgSizeRow = epgSizeRow;
        this.epgDaysRow = epgDaysRow;
        this.epgOffsetRow = epgOffsetRow;
        this.epgHoursRow = epgHoursRow;
        // settingHelp has no value text in this class. It is one of three rows without one, with
        // settingLogout and settingParentalPin.
        this.footerRow = footerRow;
        this.interfaceAnimRow = interfaceAnimRow;
        this.interfaceBgRow = interfaceBgRow;
        this.interfaceModeRow = interfaceModeRow;
        // settingLanguage goes with languageValue (tvLanguageValue), not with a field named after
        // this row.
        this.generalActionRow = generalActionRow;
        // settingLogout, like settingHelp, has no value text field here.
        this.secondFooterRow = secondFooterRow;
        this.startupListRow = startupListRow;
        this.osdAnimRow = osdAnimRow;
        this.autoOsdRow = autoOsdRow;
        this.osdBgRow = osdBgRow;
        this.osdSizeRow = osdSizeRow;
        this.osdStyleRow = osdStyleRow;
        this.osdTimeoutRow = osdTimeoutRow;
        this.parentalLockRow = parentalLockRow;
        // settingParentalPin has no value text. This is why relockValue directly follows
        // parentalLockValue in the value list.
        this.parentalActionRow = parentalActionRow;
        this.relockRow = relockRow;
        this.secondGeneralToggleRow = secondGeneralToggleRow;
        this.zapTimerRow = zapTimerRow;
        // settingRecordingStorage goes with recordingStorageValue. Going by field names, nothing
        // would tie this row to that value.
        this.clearRow = clearRow;
        this.hideDelayRow = hideDelayRow;
        this.seekSpeedRow = seekSpeedRow;
        this.interfaceToggleRow = interfaceToggleRow;
        this.secondInterfaceToggleRow = secondInterfaceToggleRow;
        this.epgToggleRow = epgToggleRow;
        this.thirdInterfaceToggleRow = thirdInterfaceToggleRow;
        // settingTunneling comes before settingTunnelingSeekReset because it is a prefix of it.
        // Their value ids sort the other way round, so the value assignments below put
        // playbackToggleValue before autoModeValue.
        this.autoModeRow = autoModeRow;
        this.playbackToggleRow = playbackToggleRow;
        this.uiScaleRow = uiScaleRow;
        // This is the last of the rows; the value texts follow. There are three fewer values than
        // rows, because settingHelp, settingLogout and settingParentalPin have none.
        this.decoderRow = decoderRow;
        // The values come in reverse of their rows here. tvAfrDoubleRateValue sorts before
        // tvAfrValue because D < V, so afrOptionValue comes first, while afrRow came before
        // afrOptionRow.
        this.afrOptionValue = afrOptionValue;
        this.afrValue = afrValue;
        this.secondDecoderValue = secondDecoderValue;
        this.audioModeValue = audioModeValue;
        this.syncOffsetValue = syncOffsetValue;
        this.generalToggleValue = generalToggleValue;
        this.seekStepValue = seekStepValue;
        // zapModeValue's id is tvChannelZapValue, not the row's stem (ChannelZapDirection) plus
        // Value. It still sorts between tvBufferValue and tvClockPositionValue, so it keeps the
        // same place as its row.
        this.zapModeValue = zapModeValue;
        this.clockPositionValue = clockPositionValue;
        this.clockSizeValue = clockSizeValue;
        this.clockStyleValue = clockStyleValue;
        this.cursorValue = cursorValue;
        this.epgDelayValue = epgDelayValue;
        this.epgSizeValue = epgSizeValue;
        this.epgDaysValue = epgDaysValue;
        this.epgOffsetValue = epgOffsetValue;
        this.epgHoursValue = epgHoursValue;
        this.interfaceAnimValue = interfaceAnimValue;
        this.interfaceBgValue = interfaceBgValue;
        this.interfaceModeValue = interfaceModeValue;
        // languageValue sorts between tvInterfaceModeValue and tvLongPressLeftValue. That puts it
        // right after interfaceModeValue and before startupListValue.
        this.languageValue = languageValue;
        this.startupListValue = startupListValue;
        this.osdAnimValue = osdAnimValue;
        this.autoOsdValue = autoOsdValue;
        this.osdBgValue = osdBgValue;
        this.osdSizeValue = osdSizeValue;
        this.osdStyleValue = osdStyleValue;
        this.osdTimeoutValue = osdTimeoutValue;
        this.parentalLockValue = parentalLockValue;
        // relockValue (tvParentalRelockValue) follows parentalLockValue directly, because no value
        // id stands between them.
        this.relockValue = relockValue;
        this.secondGeneralToggleValue = secondGeneralToggleValue;
        this.zapTimerValue = zapTimerValue;
        // The value of settingRecordingStorage goes with clearRow, even though the two fields have
        // unrelated names.
        this.recordingStorageValue = recordingStorageValue;
        this.hideDelayValue = hideDelayValue;
        this.seekSpeedValue = seekSpeedValue;
        this.interfaceToggleValue = interfaceToggleValue;
        this.secondInterfaceToggleValue = secondInterfaceToggleValue;
        this.epgToggleValue = epgToggleValue;
        this.thirdInterfaceToggleValue = thirdInterfaceToggleValue;
        // The tunneling pair comes in reverse of its rows. tvTunnelingSeekResetValue sorts before
        // tvTunnelingValue because S < V.
        this.playbackToggleValue = playbackToggleValue;
        this.autoModeValue = autoModeValue;
        this.uiScaleValue = uiScaleValue;
        // decoderValue (tvVideoDecoderValue) sorts last among the values, just as decoderRow does
        // among the rows.
        this.decoderValue = decoderValue;
    }
}
