package unnamed

import com.example.teamplayer.R
import kotlinx.coroutines.withContext

/**
 * Runs one settings action chosen by caseIndex: 0 to 26 each save one setting from the owner's
 * current selection, and any other value reloads every setting into the owner and its views.
 */
internal class SettingsLoadCoroutine(
    private val caseIndex: Int,
    private val owner: SettingsMenuController
) {

    suspend operator fun invoke() {
        runLegacy(caseIndex)
    }

    private suspend fun runLegacy(caseIndex: Int) {
        // Any caseIndex outside 0..26, negative ones included, reloads the settings rather than
        // saving.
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
        val value = owner.osdStyleValues[owner.osdStyleIndex]
        val store = prefs.settingsRepository.playerStore
        // The value is looked up before the write. An osdStyleIndex outside osdStyleValues throws
        // IndexOutOfBoundsException and nothing is saved. Every indexed case below behaves the
        // same way.
        withContext(store.dispatcher) { store.saveOsdStyle(value) }
    }

    private suspend fun case1() {
        val prefs = owner.prefs
        val value = owner.osdOpaqueIndex == 1
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveOsdOpaque(value) }
    }

    private suspend fun case2() {
        val prefs = owner.prefs
        val value = owner.interfaceModeValues[owner.interfaceModeIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveInterfaceMode(value) }
    }

    private suspend fun case3() {
        val prefs = owner.prefs
        val value = owner.syncOffsetValues[owner.syncOffsetIndex]
        val store = prefs.settingsRepository.recordingStore
        withContext(store.dispatcher) { store.saveSyncOffset(value) }
    }

    private suspend fun case4() {
        val prefs = owner.prefs
        val value = owner.recordingIndex == 0
        val store = prefs.settingsRepository.recordingStore
        withContext(store.dispatcher) { store.saveRecordingEnabled(value) }
    }

    private suspend fun case5() {
        val prefs = owner.prefs
        val value = owner.relockValues[owner.relockIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveRelock(value) }
    }

    private suspend fun case6() {
        val prefs = owner.prefs
        val value = owner.hwDecoderValues[owner.hwDecoderIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveHwDecoder(value) }
    }

    private suspend fun case7() {
        val prefs = owner.prefs
        val value = owner.uiScaleValues[owner.uiScaleIndex]
        val store = prefs.settingsRepository.uiStore
        // Also kept in plain preferences so it can be read synchronously
        store.preferences.edit().putString("ui_scale", value).apply()
        // The plain preference is written before the dispatcher switch. A synchronous reader sees
        // the new scale even while saveUiScale is still running, or if it throws.
        withContext(store.dispatcher) { store.saveUiScale(value) }
    }

    private suspend fun case8() {
        val prefs = owner.prefs
        val value = owner.offsetStyleValues[owner.offsetStyleIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveOffsetStyle(value) }
    }

    private suspend fun case9() {
        val prefs = owner.prefs
        val value = owner.backgroundStyleValues[owner.backgroundStyleIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveBackgroundStyle(value) }
    }

    private suspend fun case10() {
        val prefs = owner.prefs
        val value = owner.animationValues[owner.animationIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveAnimation(value) }
    }

    private suspend fun case11() {
        val prefs = owner.prefs
        val value = owner.osdBgValues[owner.osdBgIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveOsdBg(value) }
    }

    private suspend fun case12() {
        val prefs = owner.prefs
        val value = owner.osdSizeValues[owner.osdSizeIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveOsdSize(value) }
    }

    private suspend fun case13() {
        val prefs = owner.prefs
        val value = owner.cursorValues[owner.cursorStyleIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveCursor(value) }
    }

    private suspend fun case14() {
        val prefs = owner.prefs
        val value = owner.clockStyleValues[owner.clockStyleIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveClockStyle(value) }
    }

    private suspend fun case15() {
        val prefs = owner.prefs
        val value = owner.clockSizeValues[owner.clockSizeIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveClockSize(value) }
    }

    private suspend fun case16() {
        val prefs = owner.prefs
        val value = owner.afrTimeoutValues[owner.afrTimeoutIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveAfrTimeout(value) }
    }

    private suspend fun case17() {
        val prefs = owner.prefs
        val value = owner.listModeValues[owner.listModeIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveListMode(value) }
    }

    private suspend fun case18() {
        val prefs = owner.prefs
        val value = owner.seekStepSeconds[owner.seekStepIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveSeekStep(value) }
    }

    private suspend fun case19() {
        val prefs = owner.prefs
        val value = owner.durationValues[owner.durationIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveDuration(value) }
    }

    private suspend fun case20() {
        val prefs = owner.prefs
        val value = owner.volumeValues[owner.volumeIndex]
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveVolume(value) }
    }

    private suspend fun case21() {
        val prefs = owner.prefs
        val value = owner.volumeNormalizationIndex == 0
        val repository = prefs.settingsRepository
        // This setting is saved through the repository itself, so it runs on the dispatcher built
        // from the repository's app context rather than a store's.
        withContext(settingsDispatcher(repository.appContext)) { repository.saveVolumeNormalization(value) }
    }

    private suspend fun case22() {
        val prefs = owner.prefs
        val value = owner.autoPlayIndex == 0
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveAutoPlay(value) }
    }

    private suspend fun case23() {
        val prefs = owner.prefs
        val value = owner.adaptiveIndex == 0
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveAdaptive(value) }
    }

    private suspend fun case24() {
        val prefs = owner.prefs
        val value = owner.zapCountIndex == 0
        val store = prefs.settingsRepository.uiStore
        withContext(store.dispatcher) { store.saveZapCount(value) }
    }

    private suspend fun case25() {
        val prefs = owner.prefs
        val store = prefs.settingsRepository.playerStore
        withContext(store.dispatcher) { store.saveEnabled(false) }
        // This does not depend on any selected index. The store write finishes before the prefs
        // flag is cleared, and if saveEnabled throws, the flag is left unchanged.
        prefs.setRecordingEnabled(false)
    }

    private suspend fun case26() {
        val prefs = owner.prefs
        val value = owner.lazyLanguages[owner.audioLanguageIndex]
        val store = prefs.settingsRepository.languageStore
        withContext(store.dispatcher) { store.saveLazyLanguage(value) }
    }

    private suspend fun fetchSelectedItem() {
        val animationTypes = owner.animationValues
        val epgOffsetValues = owner.epgOffsetValues
        val syncOffsetValues = owner.syncOffsetValues
        val osdTimeoutValues = owner.osdTimeoutValues
        val context = owner.context

        // Only the load suspends. Everything after it, including the view writes, runs in the
        // caller's context, so this must be invoked from one that may touch views.
        val snapshot = loadSettingsSnapshot()
        // When the binding is null, every text write below is skipped, but the owner's indices are
        // still set. A later save then writes the loaded values.
        val binding = owner.settingsBinding
        val offsetStyle = snapshot.offsetStyle
        val backgroundStyle = snapshot.backgroundStyle
        // These two styles are applied to the owner before any index or label is updated.
        owner.setOffsetStyle(offsetStyle)
        owner.setBackgroundStyle(backgroundStyle)
        // Only the index is restored here. No decoder text is written in this method.
        owner.decoderIndex = owner.decoderValues.indexOf(snapshot.decoder).takeIf { it >= 0 } ?: 0
        owner.updateSeekText()
        owner.seekSpeedIndex = owner.seekSpeedValues.indexOf(snapshot.seekSpeed).takeIf { it >= 0 } ?: 0
        binding?.seekSpeedText?.text = owner.seekSpeedLabels[owner.seekSpeedIndex]
        // When the stored value is not in the list, the fallback is index 10 rather than 0.
        // osdTimeoutValues must have at least 11 entries, or the label lookup below throws. The
        // fallbacks of 2, 1, 12 and 2 further down carry the same size requirement.
        owner.osdTimeoutIndex = osdTimeoutValues.indexOf(snapshot.osdTimeout).takeIf { it >= 0 } ?: 10
        // The OSD timeout text is produced by the same formatter as the sync offset.
        binding?.osdTimeoutText?.text = owner.formatSyncOffset(osdTimeoutValues[owner.osdTimeoutIndex])
        owner.audioModeIndex = if (snapshot.audioMode) 1 else 0
        owner.audioOptionIndex = if (snapshot.audioOption) 1 else 0
        binding?.audioModeText?.text = owner.audioModeLabels[owner.audioModeIndex]
        owner.updateDelayText()
        owner.afrModeIndex = owner.afrModeValues.indexOf(snapshot.afrMode).takeIf { it >= 0 } ?: 0
        binding?.afrModeText?.text = owner.afrModeLabels[owner.afrModeIndex]
        owner.afrOverrideIndex = owner.afrOverrideValues.indexOf(snapshot.afrOverride).takeIf { it >= 0 } ?: 0
        binding?.afrOverrideText?.text = owner.afrOverrideLabels[owner.afrOverrideIndex]
        owner.zapModeIndex = owner.zapModeValues.indexOf(snapshot.zapMode).takeIf { it >= 0 } ?: 0
        binding?.zapModeText?.text = owner.zapLabels[owner.zapModeIndex]
        owner.zapSecondsIndex = if (snapshot.zapSeconds) 1 else 0
        binding?.zapSecondsText?.text = owner.zapSecondLabels[owner.zapSecondsIndex]
        owner.osdStyleIndex = owner.osdStyleValues.indexOf(snapshot.osdStyle).takeIf { it >= 0 } ?: 0
        binding?.osdStyleText?.text = owner.osdStyleLabels[owner.osdStyleIndex]
        owner.osdOpaqueIndex = if (snapshot.osdOpaque) 1 else 0
        binding?.osdOpaqueText?.text = owner.osdOpaqueLabels[owner.osdOpaqueIndex]
        owner.clockPositionIndex = owner.clockPositionValues.indexOf(snapshot.clockPosition).takeIf { it >= 0 } ?: 2
        binding?.clockPositionText?.text = owner.clockPositionLabels[owner.clockPositionIndex]
        owner.interfaceModeIndex = owner.interfaceModeValues.indexOf(snapshot.interfaceMode).takeIf { it >= 0 } ?: 0
        binding?.interfaceModeText?.text = owner.interfaceModeLabels[owner.interfaceModeIndex]
        owner.interfaceBgIndex = if (snapshot.interfaceBg) 1 else 0
        binding?.interfaceBgText?.text = owner.interfaceBgLabels[owner.interfaceBgIndex]
        owner.syncOffsetIndex = syncOffsetValues.indexOf(snapshot.syncOffset).takeIf { it >= 0 } ?: 2
        // offsetKind mirrors the sync offset index and must be kept in step with it.
        owner.offsetKind = owner.syncOffsetIndex
        // The raw value is shown here rather than a label, because no label list is used for the
        // sync offset.
        binding?.syncOffsetText?.text = syncOffsetValues[owner.syncOffsetIndex].toString()
        owner.rowCountIndex = owner.rowCountValues.indexOf(snapshot.rowCount).takeIf { it >= 0 } ?: 1
        owner.refreshRows()
        owner.epgOffsetIndex = epgOffsetValues.indexOf(snapshot.epgOffset).takeIf { it >= 0 } ?: 12
        val offsetMinutes = epgOffsetValues[owner.epgOffsetIndex]
        binding?.epgOffsetText?.let { textView ->
            val text = if (offsetMinutes == 0) {
                "0"
            } else {
                // Integer division truncates toward zero. For example, 90 minutes shows as 1 hour,
                // and any nonzero offset under 60 minutes in size shows as 0 through the hours
                // string, while only exactly 0 gives "0".
                val hours = (offsetMinutes / 60)
                context.getString(R.string.settings_epg_offset_hours, hours)
            }
            textView.text = text
        }
        owner.uiScaleIndex = owner.uiScaleValues.indexOf(snapshot.uiScale).takeIf { it >= 0 } ?: 0
        binding?.uiScaleText?.text = owner.uiScaleLabels[owner.uiScaleIndex]
        owner.offsetStyleIndex = owner.offsetStyleValues.indexOf(snapshot.offsetStyle).takeIf { it >= 0 } ?: 0
        binding?.offsetStyleText?.text = owner.offsetStyleLabels[owner.offsetStyleIndex]
        owner.backgroundStyleIndex = owner.backgroundStyleValues.indexOf(backgroundStyle).takeIf { it >= 0 } ?: 0
        binding?.backgroundStyleText?.text = owner.backgroundStyleLabels[owner.backgroundStyleIndex]
        owner.animationIndex = animationTypes.indexOf(snapshot.animation).takeIf { it >= 0 } ?: 0
        // If the stored animation is not recognised, animationName becomes the first entry, not
        // the stored string.
        owner.animationName = animationTypes[owner.animationIndex]
        binding?.animationText?.text = owner.animationLabels[owner.animationIndex]
        owner.osdBgIndex = owner.osdBgValues.indexOf(snapshot.osdBg).takeIf { it >= 0 } ?: 0
        binding?.osdBgText?.text = owner.osdBgLabels[owner.osdBgIndex]
        owner.osdSizeIndex = owner.osdSizeValues.indexOf(snapshot.osdSize).takeIf { it >= 0 } ?: 0
        binding?.osdSizeText?.text = owner.osdSizeLabels[owner.osdSizeIndex]
        owner.cursorStyleIndex = owner.cursorValues.indexOf(snapshot.cursor).takeIf { it >= 0 } ?: 0
        binding?.cursorText?.text = owner.cursorLabels[owner.cursorStyleIndex]
        owner.clockStyleIndex = owner.clockStyleValues.indexOf(snapshot.clockStyle).takeIf { it >= 0 } ?: 0
        binding?.clockStyleText?.text = owner.clockStyleLabels[owner.clockStyleIndex]
        owner.clockSizeIndex = owner.clockSizeValues.indexOf(snapshot.clockSize).takeIf { it >= 0 } ?: 0
        binding?.clockSizeText?.text = owner.clockSizeLabels[owner.clockSizeIndex]
        owner.afrTimeoutIndex = owner.afrTimeoutValues.indexOf(snapshot.afrTimeout).takeIf { it >= 0 } ?: 1
        owner.updateAfrTimeoutText()
        owner.listModeIndex = owner.listModeValues.indexOf(snapshot.listMode).takeIf { it >= 0 } ?: 0
        binding?.listModeText?.text = owner.listModeLabels[owner.listModeIndex]
        owner.seekStepIndex = owner.seekStepSeconds.indexOf(snapshot.seekStep).takeIf { it >= 0 } ?: 0
        binding?.seekStepText?.text = owner.seekStepLabels[owner.seekStepIndex]
        owner.durationIndex = owner.durationValues.indexOf(snapshot.duration).takeIf { it >= 0 } ?: 0
        binding?.durationText?.text = owner.durationLabels[owner.durationIndex]
        owner.volumeIndex = owner.volumeValues.indexOf(snapshot.volume).takeIf { it >= 0 } ?: 0
        binding?.volumeText?.text = owner.volumeLabels[owner.volumeIndex]
        // When recent channels are disabled, index 0 is used whatever count is stored. Otherwise
        // an unknown count falls back to index 2.
        owner.recentCountIndex = if (!snapshot.recentEnabled) {
            0
        } else {
            owner.recentChannelCounts.indexOf(snapshot.recentCount).takeIf { it >= 0 } ?: 2
        }
        owner.updateSelection()
        owner.recordingIndex = if (!snapshot.recording) 1 else 0
        binding?.recordingText?.text = owner.recordingLabels[owner.recordingIndex]
        owner.relockIndex = owner.relockValues.indexOf(snapshot.relock).takeIf { it >= 0 } ?: 0
        owner.updateTimeoutText()
        owner.hwDecoderIndex = owner.hwDecoderValues.indexOf(snapshot.hwDecoder).takeIf { it >= 0 } ?: 0
        binding?.hwDecoderText?.text = owner.hwDecoderLabels[owner.hwDecoderIndex]
        owner.volumeNormalizationIndex = if (!snapshot.volumeNormalization) 1 else 0
        binding?.volumeNormalizationText?.text = owner.volumeNormalizationLabels[owner.volumeNormalizationIndex]
        binding?.recordingStorageText?.let { textView ->
            val text = snapshot.recordingStorage ?: context.getString(R.string.recording_storage_not_selected)
            textView.text = text
        }
        owner.autoPlayIndex = if (!snapshot.autoPlay) 1 else 0
        binding?.autoPlayText?.text = owner.autoPlayLabels[owner.autoPlayIndex]
        owner.adaptiveIndex = if (!snapshot.adaptive) 1 else 0
        binding?.adaptiveText?.text = owner.adaptiveLabels[owner.adaptiveIndex]
        owner.zapCountIndex = if (!snapshot.zapCount) 1 else 0
        binding?.zapCountText?.text = owner.zapCountLabels[owner.zapCountIndex]
        binding?.catalogText?.let { textView ->
            val code = ChannelCatalog.currentCode(context)
            // A code that is absent from ChannelCatalog.items is shown as the raw code.
            val display = ChannelCatalog.items.firstOrNull { it.code == code }?.name ?: code
            textView.text = display
        }
        owner.audioLanguageIndex = owner.lazyLanguages.indexOf(snapshot.lazyLanguage).takeIf { it >= 0 } ?: 0
        binding?.lazyLanguageText?.text = owner.lazyLanguagesLabels[owner.audioLanguageIndex]
        // volumeIndexFlag uses index 0 for true, as the other toggles do. update() runs last so it
        // sees every index set above.
        owner.volumeIndexFlag = if (!snapshot.volumeFlag) 1 else 0
        owner.update()
    }

    private suspend fun loadSettingsSnapshot(): SettingsSnapshot2 {
        val repo = owner.prefs.settingsRepository
        // The whole snapshot is read in one call before any field is applied.
        return repo.load()
    }
}
