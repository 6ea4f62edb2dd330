/*
 * Turns an integer action code into either one persisted settings write or a full reload of the
 * settings panel. A write case reads one of the owner controller's selection indices and turns it
 * into a stored value, either by looking it up in that row's values list or by comparing the index
 * with a constant. It then switches to the target store's dispatcher and saves under a repository
 * key. The reload takes one SettingsSnapshot2 from the repository and maps each stored value back
 * to an index with indexOf and a per-row fallback. It writes that index into the owner and sets
 * the row's text through the binding when one exists. The owner's index fields are the shared
 * state: write cases read them, the reload overwrites them, and refreshRows runs only after all of
 * them are set.
 */
package unnamed

import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs one settings action chosen by caseIndex: 0 to 26 each save one setting from the owner's
 * current selection, and any other value reloads every setting into the owner and its views.
 * Java callers launch it as a suspend lambda on the panel's scope.
 */
internal class SettingsLoadCoroutine(
    private val caseIndex: Int,
    private val owner: SettingsPanelController
) : suspend (CoroutineScope) -> Unit {

    /** The form Java callers use: the owner, an unused completion, and the case. */
    constructor(owner: SettingsPanelController, completion: Continuation<*>?, caseIndex: Int) : this(caseIndex, owner)

    /**
     * The scope argument is not used. Work runs in the caller's coroutine context, and only the
     * save blocks move to a store's dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        runLegacy(caseIndex)
    }

    /**
     * The parameter shadows the property of the same name and holds the same value. Any code
     * outside 0 to 26, for example 27 or -1, falls through to the full reload rather than failing.
     */
    private suspend fun runLegacy(caseIndex: Int) {
        when (caseIndex) {
            0 -> case0()
            1 -> case1()
            2 -> case2()
            3 -> case3()
            4 -> case4()
            5 -> case5()
            6 -> case6()
            7 -> case7()
            8 -> case8()
            9 -> case9()
            10 -> case10()
            11 -> case11()
            12 -> case12()
            13 -> case13()
            14 -> case14()
            15 -> case15()
            16 -> case16()
            17 -> case17()
            18 -> case18()
            19 -> case19()
            20 -> case20()
            21 -> case21()
            22 -> case22()
            23 -> case23()
            24 -> case24()
            25 -> case25()
            26 -> case26()
            else -> fetchSelectedItem()
        }
    }

    private suspend fun case0() {
        val prefs = owner.prefs
        val value = owner.seekSpeedValues[owner.seekSpeedIndex]
        // Seek speed goes to the playerSettings store, while most of the cases below write to
        // uiSettings.
        val store = prefs.settingsRepository.playerSettings
        // The value is looked up before the write. A seekSpeedIndex outside seekSpeedValues throws
        // IndexOutOfBoundsException and nothing is saved. Every indexed case below behaves the
        // same way.
        withContext(store.dispatcher) { store.save(PlayerSettingsRepository.SEEK_SPEED, value) }
    }

    private suspend fun case1() {
        val prefs = owner.prefs
        // Index 1 saves true and every other index saves false. The reload sets index 1 exactly
        // when channelZapInverted is true, so a saved value reloads to the same index.
        val value = owner.zapModeIndex == 1
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.channelZapInvertedKey, value) }
    }

    private suspend fun case2() {
        val prefs = owner.prefs
        // The startup list row is saved under longPressLeftKey, and the reload reads it back from
        // snapshot.longPressLeft into the same index.
        val value = owner.startupListValues[owner.startupListIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.longPressLeftKey, value) }
    }

    private suspend fun case3() {
        val prefs = owner.prefs
        val value = owner.epgDaysValues[owner.epgDaysIndex]
        // EPG days is saved in the overlaySettings store. The reload also copies its index into
        // initialEpgDaysIndex.
        val store = prefs.settingsRepository.overlaySettings
        withContext(store.dispatcher) { store.save(OverlaySettingsRepository.EPG_DAYS, value) }
    }

    private suspend fun case4() {
        val prefs = owner.prefs
        // Index 0 saves true. The reload sets index 1 when showEpgInList is false, so the two
        // mappings agree.
        val value = owner.epgToggleIndex == 0
        val store = prefs.settingsRepository.overlaySettings
        withContext(store.dispatcher) { store.save(OverlaySettingsRepository.SHOW_EPG_IN_LIST, value) }
    }

    private suspend fun case5() {
        val prefs = owner.prefs
        val value = owner.epgDelayValues[owner.epgDelayIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.epgAutoscrollDelayKey, value) }
    }

    private suspend fun case6() {
        val prefs = owner.prefs
        val value = owner.epgSizeValues[owner.epgSizeIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.epgInfoFontSizeKey, value) }
    }

    private suspend fun case7() {
        val prefs = owner.prefs
        // The reload restores this index only from the snapshot, not from the plain "ui_scale"
        // preference written below.
        val value = owner.uiScaleValues[owner.uiScaleIndex]
        val store = prefs.settingsRepository.uiSettings
        // Also kept in plain preferences so it can be read synchronously
        store.preferences.edit().putString("ui_scale", value).apply()
        // The plain preference is written before the dispatcher switch. A synchronous reader sees
        // the new scale even while the save is still running, or if it throws.
        withContext(store.dispatcher) { store.save(AppSettings.uiScaleKey, value) }
    }

    private suspend fun case8() {
        val prefs = owner.prefs
        val value = owner.interfaceModeValues[owner.interfaceModeIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.interfaceModeKey, value) }
    }

    private suspend fun case9() {
        val prefs = owner.prefs
        val value = owner.interfaceBgValues[owner.interfaceBgIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.interfaceBgModeKey, value) }
    }

    private suspend fun case10() {
        val prefs = owner.prefs
        // The saved value is the entry from interfaceAnimValues, not its label. The reload stores
        // the same entry in owner.animationName.
        val value = owner.interfaceAnimValues[owner.interfaceAnimIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.interfaceAnimationKey, value) }
    }

    private suspend fun case11() {
        val prefs = owner.prefs
        val value = owner.cursorValues[owner.cursorIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.cursorStyleKey, value) }
    }

    private suspend fun case12() {
        val prefs = owner.prefs
        val value = owner.osdStyleValues[owner.osdStyleIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.osdStyleKey, value) }
    }

    private suspend fun case13() {
        val prefs = owner.prefs
        val value = owner.osdSizeValues[owner.osdSizeIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.osdSizeKey, value) }
    }

    private suspend fun case14() {
        val prefs = owner.prefs
        val value = owner.osdAnimValues[owner.osdAnimIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.osdAnimationKey, value) }
    }

    private suspend fun case15() {
        val prefs = owner.prefs
        val value = owner.osdBgValues[owner.osdBgIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.osdBgModeKey, value) }
    }

    private suspend fun case16() {
        val prefs = owner.prefs
        // This index is restored through updateOsdTimeoutText rather than a label array, with a
        // fallback to index 1.
        val value = owner.osdTimeoutValues[owner.osdTimeoutIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.osdTimeoutSecKey, value) }
    }

    private suspend fun case17() {
        val prefs = owner.prefs
        val value = owner.autoOsdValues[owner.autoOsdIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.osdOnChannelSwitchKey, value) }
    }

    private suspend fun case18() {
        val prefs = owner.prefs
        val value = owner.clockPositionValues[owner.clockPositionIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.clockPositionKey, value) }
    }

    private suspend fun case19() {
        val prefs = owner.prefs
        val value = owner.clockStyleValues[owner.clockStyleIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.clockStyleKey, value) }
    }

    private suspend fun case20() {
        val prefs = owner.prefs
        val value = owner.clockSizeValues[owner.clockSizeIndex]
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.clockSizeKey, value) }
    }

    private suspend fun case21() {
        val prefs = owner.prefs
        // Index 0 saves true. The reload sets index 1 when playlistAutoSync is false, so a value
        // survives a save and reload unchanged.
        val value = owner.secondGeneralToggleIndex == 0
        val store = prefs.settingsRepository.uiSettings
        // The playlist sync flag is QuickStartStore's own key in the same DataStore.
        withContext(store.dispatcher) { store.save(QuickStartStore.PLAYLIST_AUTO_SYNC, value) }
    }

    private suspend fun case22() {
        val prefs = owner.prefs
        // Index 0 saves true and any other index saves false, which matches how the reload derives
        // this index from showChannelInfo.
        val value = owner.interfaceToggleIndex == 0
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.showChannelInfoKey, value) }
    }

    private suspend fun case23() {
        val prefs = owner.prefs
        // Same convention as the toggle above: index 0 saves true for showChannelScrollbar.
        val value = owner.secondInterfaceToggleIndex == 0
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.showChannelScrollbarKey, value) }
    }

    private suspend fun case24() {
        val prefs = owner.prefs
        // Same convention: index 0 saves true for showChannelNumbers.
        val value = owner.thirdInterfaceToggleIndex == 0
        val store = prefs.settingsRepository.uiSettings
        withContext(store.dispatcher) { store.save(AppSettings.showChannelNumbersKey, value) }
    }

    private suspend fun case25() {
        val prefs = owner.prefs
        val store = prefs.settingsRepository.playerSettings
        // A later reload reads afrDoubleRate as false and so sets afrOptionIndex to 0.
        withContext(store.dispatcher) { store.save(PlayerSettingsRepository.AFR_DOUBLE_RATE, false) }
        // This does not depend on any selected index. The store write finishes before the prefs
        // flag is cleared, and if the save throws, the flag is left unchanged.
        prefs.setRecordingEnabled(false)
    }

    private suspend fun case26() {
        val prefs = owner.prefs
        val value = owner.relockValues[owner.relockIndex]
        // The relock scope is the one write that goes to the categorySettings store, under a
        // ParentalSettingsRepository key.
        val store = prefs.settingsRepository.categorySettings
        withContext(store.dispatcher) { store.save(ParentalSettingsRepository.LOCK_SCOPE, value) }
    }

    /**
     * Rebuilds the panel state from stored settings. Most rows follow the same steps: indexOf on
     * the row's values list, takeIf replaces -1 with a row default, the result is assigned to the
     * owner, and then the label at that index is shown. For example, a bufferSeconds missing from
     * seekStepValues gives -1, which becomes index 3. Boolean rows map true and false straight to
     * 0 or 1. When the binding is null, every index is still assigned and only the text updates
     * are skipped.
     */
    private suspend fun fetchSelectedItem() {
        // These lists are read from the owner before the suspending load, and the locals are used
        // for the rest of the reload.
        val animationTypes = owner.interfaceAnimValues
        val epgOffsetValues = owner.epgOffsetValues
        val syncOffsetValues = owner.syncOffsetValues
        val osdTimeoutValues = owner.osdTimeoutValues
        val context = owner.activity

        // This is the reload's only suspension point. If the load throws, no owner field has been
        // changed yet.
        val snapshot = loadSettingsSnapshot()
        // The binding is read after the load returns. A null binding makes each ?. text write
        // below a no-op.
        val binding = owner.settingsBinding
        val offsetStyle = snapshot.interfaceMode
        val backgroundStyle = snapshot.interfaceBackground
        // The interface mode and background are handed to the owner before any row is filled in.
        // The same two values are matched against the interface lists further down.
        owner.setInterfaceStyle(offsetStyle)
        owner.setBackgroundStyle(backgroundStyle)
        // General. generalToggleLabels is ordered off, on; secondGeneralToggleLabels on, off.
        owner.generalToggleIndex = if (snapshot.bootAutostart) 1 else 0
        binding?.generalToggleValue?.text = owner.generalToggleLabels[owner.generalToggleIndex]
        owner.secondGeneralToggleIndex = if (!snapshot.playlistAutoSync) 1 else 0
        binding?.secondGeneralToggleValue?.text = owner.secondGeneralToggleLabels[owner.secondGeneralToggleIndex]
        binding?.recordingStorageValue?.let { textView ->
            val text = snapshot.recordingStorage ?: context.getString(R.string.recording_storage_not_selected)
            textView.text = text
        }
        binding?.languageValue?.let { textView ->
            val code = AppLanguages.currentCode(context)
            // A code that is absent from AppLanguages.items is shown as the raw code.
            val display = AppLanguages.items.firstOrNull { it.code == code }?.name ?: code
            textView.text = display
        }
        // Player
        owner.seekStepIndex = owner.seekStepValues.indexOf(snapshot.bufferSeconds).takeIf { it >= 0 } ?: 3
        owner.updateSeekStepText()
        owner.audioModeIndex = owner.audioModeValues.indexOf(snapshot.audioOutput).takeIf { it >= 0 } ?: 0
        binding?.audioModeValue?.text = owner.audioModeLabels[owner.audioModeIndex]
        // When the stored value is not in the list, the fallback is index 10, the centre (0 ms).
        owner.syncOffsetIndex = syncOffsetValues.indexOf(snapshot.audioDelayMs).takeIf { it >= 0 } ?: 10
        // offsetKind is kept equal to syncOffsetIndex after each reload.
        owner.offsetKind = owner.syncOffsetIndex
        // The sync offset text is produced by formatSyncOffset, as the picker shows it.
        binding?.syncOffsetValue?.text = owner.formatSyncOffset(syncOffsetValues[owner.syncOffsetIndex])
        // Only the index is restored here for the decoders; their labels follow.
        owner.decoderIndex = owner.decoderValues.indexOf(snapshot.videoDecoder).takeIf { it >= 0 } ?: 0
        binding?.decoderValue?.text = owner.decoderLabels[owner.decoderIndex]
        owner.secondDecoderIndex = owner.secondDecoderValues.indexOf(snapshot.audioDecoder).takeIf { it >= 0 } ?: 0
        binding?.secondDecoderValue?.text = owner.secondDecoderLabels[owner.secondDecoderIndex]
        owner.afrIndex = if (snapshot.autoFrameRate) 1 else 0
        binding?.afrValue?.text = owner.afrLabels[owner.afrIndex]
        // afrOptionIndex is 1 only when afrDoubleRate is true. Its text comes from
        // updateAfrOptionText.
        owner.afrOptionIndex = if (snapshot.afrDoubleRate) 1 else 0
        owner.updateAfrOptionText()
        owner.autoModeIndex = owner.autoModeValues.indexOf(snapshot.tunneling).takeIf { it >= 0 } ?: 0
        binding?.autoModeValue?.text = owner.autoModeLabels[owner.autoModeIndex]
        owner.playbackToggleIndex = if (snapshot.tunnelingSeekReset) 1 else 0
        binding?.playbackToggleValue?.text = owner.playbackToggleLabels[owner.playbackToggleIndex]
        owner.seekSpeedIndex = owner.seekSpeedValues.indexOf(snapshot.seekSpeed).takeIf { it >= 0 } ?: 0
        binding?.seekSpeedValue?.text = owner.seekSpeedLabels[owner.seekSpeedIndex]
        // Programme guide. The loaded days are also the starting point hidePanel compares with,
        // so only a change made in the panel counts as one.
        owner.epgDaysIndex = owner.epgDaysValues.indexOf(snapshot.epgDays).takeIf { it >= 0 } ?: 2
        owner.initialEpgDaysIndex = owner.epgDaysIndex
        // The days row shows the raw number from epgDaysValues, not a label.
        binding?.epgDaysValue?.text = owner.epgDaysValues[owner.epgDaysIndex].toString()
        owner.epgHoursIndex = owner.epgHoursValues.indexOf(snapshot.epgRefreshHours).takeIf { it >= 0 } ?: 1
        owner.updateEpgHoursText()
        // An offset not found in epgOffsetValues falls back to index 12. The minutes at that index
        // decide the text below.
        owner.epgOffsetIndex = epgOffsetValues.indexOf(snapshot.epgOffsetMinutes).takeIf { it >= 0 } ?: 12
        val offsetMinutes = epgOffsetValues[owner.epgOffsetIndex]
        binding?.epgOffsetValue?.let { textView ->
            val text = if (offsetMinutes == 0) {
                "0"
            } else {
                // This is integer division that truncates toward zero. For example, 90 minutes
                // gives 1 and -90 gives -1, so any part of an hour is dropped from the text.
                val hours = (offsetMinutes / 60)
                context.getString(R.string.settings_epg_offset_hours, hours)
            }
            textView.text = text
        }
        // When showEpgInList is false the index is 1, which matches case4, where index 0 saves
        // true.
        owner.epgToggleIndex = if (!snapshot.showEpgInList) 1 else 0
        binding?.epgToggleValue?.text = owner.epgToggleLabels[owner.epgToggleIndex]
        // An unknown autoscroll delay falls back to index 2, and the row text is built by
        // updateEpgDelayText.
        owner.epgDelayIndex = owner.epgDelayValues.indexOf(snapshot.epgAutoScrollDelay).takeIf { it >= 0 } ?: 2
        owner.updateEpgDelayText()
        // An unknown font size falls back to index 1.
        owner.epgSizeIndex = owner.epgSizeValues.indexOf(snapshot.epgInfoFontSize).takeIf { it >= 0 } ?: 1
        binding?.epgSizeValue?.text = owner.epgSizeLabels[owner.epgSizeIndex]
        // Interface
        owner.interfaceModeIndex = owner.interfaceModeValues.indexOf(offsetStyle).takeIf { it >= 0 } ?: 0
        binding?.interfaceModeValue?.text = owner.interfaceModeLabels[owner.interfaceModeIndex]
        owner.interfaceBgIndex = owner.interfaceBgValues.indexOf(backgroundStyle).takeIf { it >= 0 } ?: 0
        binding?.interfaceBgValue?.text = owner.interfaceBgLabels[owner.interfaceBgIndex]
        owner.interfaceAnimIndex = animationTypes.indexOf(snapshot.interfaceAnimation).takeIf { it >= 0 } ?: 0
        // animationName holds the stored value string at the resolved index, not the displayed
        // label.
        owner.animationName = animationTypes[owner.interfaceAnimIndex]
        binding?.interfaceAnimValue?.text = owner.interfaceAnimLabels[owner.interfaceAnimIndex]
        owner.uiScaleIndex = owner.uiScaleValues.indexOf(snapshot.uiScale).takeIf { it >= 0 } ?: 0
        binding?.uiScaleValue?.text = owner.uiScaleLabels[owner.uiScaleIndex]
        owner.cursorIndex = owner.cursorValues.indexOf(snapshot.cursorStyle).takeIf { it >= 0 } ?: 0
        binding?.cursorValue?.text = owner.cursorLabels[owner.cursorIndex]
        // These toggles use index 0 for true, as their labels are ordered on, off.
        owner.interfaceToggleIndex = if (!snapshot.showChannelInfo) 1 else 0
        binding?.interfaceToggleValue?.text = owner.interfaceToggleLabels[owner.interfaceToggleIndex]
        owner.secondInterfaceToggleIndex = if (!snapshot.showChannelScrollbar) 1 else 0
        binding?.secondInterfaceToggleValue?.text =
            owner.secondInterfaceToggleLabels[owner.secondInterfaceToggleIndex]
        owner.thirdInterfaceToggleIndex = if (!snapshot.showChannelNumbers) 1 else 0
        binding?.thirdInterfaceToggleValue?.text = owner.thirdInterfaceToggleLabels[owner.thirdInterfaceToggleIndex]
        // Index 1 means inverted, which is the same convention case1 saves with.
        owner.zapModeIndex = if (snapshot.channelZapInverted) 1 else 0
        binding?.zapModeValue?.text = owner.zapModeLabels[owner.zapModeIndex]
        // A count of 0 means recent channels are off and selects index 0. Otherwise an unknown
        // count falls back to index 2.
        owner.zapTimerIndex = owner.zapTimerValues.indexOf(snapshot.recentChannelCount).takeIf { it >= 0 } ?: 2
        binding?.zapTimerValue?.text = owner.zapTimerLabels[owner.zapTimerIndex]
        // The startup list row is matched against snapshot.longPressLeft, the value case2 saves.
        owner.startupListIndex = owner.startupListValues.indexOf(snapshot.longPressLeft).takeIf { it >= 0 } ?: 0
        binding?.startupListValue?.text = owner.startupListLabels[owner.startupListIndex]
        owner.osdStyleIndex = owner.osdStyleValues.indexOf(snapshot.osdStyle).takeIf { it >= 0 } ?: 0
        binding?.osdStyleValue?.text = owner.osdStyleLabels[owner.osdStyleIndex]
        owner.osdSizeIndex = owner.osdSizeValues.indexOf(snapshot.osdSize).takeIf { it >= 0 } ?: 0
        binding?.osdSizeValue?.text = owner.osdSizeLabels[owner.osdSizeIndex]
        owner.osdAnimIndex = owner.osdAnimValues.indexOf(snapshot.osdAnimation).takeIf { it >= 0 } ?: 0
        binding?.osdAnimValue?.text = owner.osdAnimLabels[owner.osdAnimIndex]
        owner.osdBgIndex = owner.osdBgValues.indexOf(snapshot.osdBackground).takeIf { it >= 0 } ?: 0
        binding?.osdBgValue?.text = owner.osdBgLabels[owner.osdBgIndex]
        // When the stored value is not in the list, the fallback is index 1 (5 seconds), the
        // panel's default among its four values. The text is the seconds string the row shows.
        owner.osdTimeoutIndex = osdTimeoutValues.indexOf(snapshot.osdTimeoutSeconds).takeIf { it >= 0 } ?: 1
        owner.updateOsdTimeoutText()
        owner.autoOsdIndex = owner.autoOsdValues.indexOf(snapshot.osdOnChannelSwitch).takeIf { it >= 0 } ?: 0
        binding?.autoOsdValue?.text = owner.autoOsdLabels[owner.autoOsdIndex]
        // The clock position falls back to index 2, unlike the other clock rows, which fall back
        // to 0.
        owner.clockPositionIndex = owner.clockPositionValues.indexOf(snapshot.clockPosition).takeIf { it >= 0 } ?: 2
        binding?.clockPositionValue?.text = owner.clockPositionLabels[owner.clockPositionIndex]
        owner.clockStyleIndex = owner.clockStyleValues.indexOf(snapshot.clockStyle).takeIf { it >= 0 } ?: 0
        binding?.clockStyleValue?.text = owner.clockStyleLabels[owner.clockStyleIndex]
        owner.clockSizeIndex = owner.clockSizeValues.indexOf(snapshot.clockSize).takeIf { it >= 0 } ?: 0
        binding?.clockSizeValue?.text = owner.clockSizeLabels[owner.clockSizeIndex]
        // The screensaver delay falls back to index 2, and its text comes from
        // updateHideDelayText.
        owner.hideDelayIndex = owner.hideDelayValues.indexOf(snapshot.screensaverDelaySeconds).takeIf { it >= 0 } ?: 2
        owner.updateHideDelayText()
        // Parental lock: label position 0 means the lock is on.
        owner.parentalLockIndex = if (!snapshot.parentalLockEnabled) 1 else 0
        owner.updateParentalLockText()
        // The relock row matches snapshot.relockScope, the value case26 saves, and falls back to
        // index 0.
        owner.relockIndex = owner.relockValues.indexOf(snapshot.relockScope).takeIf { it >= 0 } ?: 0
        binding?.relockValue?.text = owner.relockLabels[owner.relockIndex]
        // The highlight runs last so it sees every index set above.
        owner.refreshRows()
    }

    /**
     * Delegates to the repository's own snapshot loader. Any exception it throws propagates out of
     * the reload unchanged.
     */
    private suspend fun loadSettingsSnapshot(): SettingsSnapshot2 {
        val repo = owner.prefs.settingsRepository
        return repo.loadSettingsSnapshot()
    }
}
