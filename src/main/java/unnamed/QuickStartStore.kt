/*
 * Keeps the app's quick-start state: the last playlist, channel and category, search history,
 * recent channel ids and the boot-autostart setup. This state is split between a private
 * SharedPreferences file and the settingsStorage DataStore. Readers get DataStore values as
 * distinctUntilChanged flows or as one-shot first() snapshots, while writers use suspend DataStore
 * edits or SharedPreferences apply/commit. Autostart flags live in both stores: setBootAutostart
 * writes both, readAutostartState merges them with SharedPreferences winning, and
 * syncBootAutostartState copies the merged result back into DataStore before toggling components.
 * Guidance runs as capture (pick the first unmet step) and then repeated resolve (mark it done,
 * pick the next).
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.example.teamplayer.BootReceiver
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

class QuickStartStore(private val context: Context) {
    /**
     * The "quick_start" file holds the last-channel fields, search history, recent channel ids and
     * the copy of the autostart flags that readAutostartState prefers, and readAutostartState
     * reads it again on every DataStore emission.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("quick_start", Context.MODE_PRIVATE)
    /**
     * These repositories and historyRepository all edit the same settingsStorage that the flows
     * below map, so any edit re-runs every flow's map; distinctUntilChanged passes a value on only
     * when its own key changed.
     */
    val playerSettings = PlayerSettingsRepository(context.settingsStorage)
    val overlaySettings = OverlaySettingsRepository(context.settingsStorage)
    val uiSettings = AppSettings(context.settingsStorage, prefs)
    val categorySettings = ParentalSettingsRepository(context.settingsStorage)
    private val historyRepository = HistoryRepository(context.settingsStorage)

    /** historyRepository, as the recovered logout clean-up (AsyncActionJob task 8) reads it. */
    @JvmField val codec: HistoryRepository = historyRepository

    // ══════════════════════════════════════════════════════
    // PREFERENCES.DATASTORE — последний плейлист, канал, подкатегория
    // ══════════════════════════════════════════════════════

    val playlistIdFlow = context.settingsStorage.data.map { it[ACTIVE_PLAYLIST_ID] }.distinctUntilChanged()
    /**
     * Emits null until setLastChannelId runs, and null again after clearLastChannel removes the
     * key.
     */
    val channelIdFlow = context.settingsStorage.data.map { it[LAST_CHANNEL_ID] }.distinctUntilChanged()

    /** Последняя открытая подкатегория (категория/группа). */
    val categoryFlow = context.settingsStorage.data.map { it[LAST_CATEGORY_ID] }.distinctUntilChanged()
    /**
     * No method in this class writes this key; clearLastChannel removes it, which makes this flow
     * emit null.
     */
    val channelNumberFlow = context.settingsStorage.data.map { it[LAST_CHANNEL_NUMBER] }.distinctUntilChanged()
    /**
     * Fed by saveSelectedPlaylistKey, which stores a playlist key string rather than a numeric id.
     */
    val backendPlaylistIdFlow =
        context.settingsStorage.data.map { it[LAST_BACKEND_PLAYLIST_ID] }.distinctUntilChanged()
    val favoritesGroupFlow = context.settingsStorage.data.map { it[FAVORITES_GROUP_ID] }.distinctUntilChanged()

    /** Слот сортировки каналов. */
    val sortFlow = context.settingsStorage.data.map { it[ACTIVE_SORT_SLOT] }.distinctUntilChanged()

    /** Состояние автозапуска, собранное из DataStore и SharedPreferences. */
    val autostartFlow = context.settingsStorage.data.map { readAutostartState(it) }.distinctUntilChanged()
    /**
     * Holds an Int version number; nothing in this class writes it.
     */
    val dismissedUpdateFlow =
        context.settingsStorage.data.map { it[DISMISSED_UPDATE_VERSION] }.distinctUntilChanged()
    val onboardingFlow = context.settingsStorage.data.map { it[ONBOARDING_COMPLETE] }.distinctUntilChanged()
    /**
     * Emits null while unset, whereas loadSettingsSnapshot treats a missing value as true, so
     * collectors must pick their own default.
     */
    val playlistAutoSyncFlow = context.settingsStorage.data.map { it[PLAYLIST_AUTO_SYNC] }.distinctUntilChanged()
    /**
     * Only the display name is exposed as a flow; the volume id key is reachable only through its
     * companion alias.
     */
    val recordingFlow =
        context.settingsStorage.data.map { it[RECORDING_STORAGE_DISPLAY_NAME] }.distinctUntilChanged()

    // JSON вида {"группа": [id, id, ...]}; неположительные id и пустые группы отбрасываются.
    fun parseRecordingChannelOrders(raw: String?): Map<String, List<Long>> {
        // Missing or blank input returns early. Malformed JSON throws inside runCatching and also
        // yields an empty map, so one broken entry loses every group.
        if (raw == null || raw.isBlank()) return emptyMap()
        return runCatching {
            val json = JSONObject(raw)
            buildMap {
                for (key in json.keys()) {
                    // Keys whose value is not an array are skipped.
                    val array = json.optJSONArray(key) ?: continue
                    val ids = buildList {
                        for (index in 0 until array.length()) {
                            // The Long.MIN_VALUE fallback makes unreadable entries fail the
                            // positive test. For example, [5, -2, 0, 5, 7] keeps 5, 5, 7, and
                            // distinct() then leaves [5, 7].
                            val id = array.optLong(index, Long.MIN_VALUE)
                            if (id > 0L) add(id)
                        }
                    }.distinct()
                    // Blank group names are dropped, as are groups left with no positive ids.
                    if (key.isNotBlank() && ids.isNotEmpty()) {
                        put(key, ids)
                    }
                }
            }
        }.getOrDefault(emptyMap())
    }

    /**
     * An empty map becomes "", which parseRecordingChannelOrders turns back into an empty map.
     */
    fun serializeRecordingChannelOrders(orders: LinkedHashMap<String, List<Long>>): String {
        if (orders.isEmpty()) return ""
        val json = JSONObject()
        // TreeMap visits the groups in sorted key order, so the insertion order of the
        // LinkedHashMap does not affect the order in which keys are put into the JSON.
        for ((key, ids) in TreeMap(orders)) {
            if (key.isNotBlank() && ids.isNotEmpty()) {
                val array = JSONArray()
                // Duplicates are removed and the first occurrence of each id keeps its place.
                // Non-positive ids are written as given; only the parser drops them.
                ids.distinct().forEach { array.put(it) }
                json.put(key, array)
            }
        }
        return json.toString()
    }

    /** Добавляет запрос в начало истории поиска (не более 10 записей). */
    fun addSearchQuery(query: String) {
        // Surrounding spaces are trimmed, so " news " and "news" count as the same entry. A query
        // that is blank after trimming changes nothing.
        val trimmed = query.trim()
        if (trimmed.isBlank()) return
        val history = ArrayList(getSearchHistory())
        // Removing an earlier copy moves a repeated query to the front instead of listing it
        // twice. For example, [a, b, c] plus "b" gives [b, a, c].
        history.remove(trimmed)
        history.add(0, trimmed)
        // Drops the oldest entries from the tail until 10 remain.
        while (history.size > 10) {
            history.removeAt(history.size - 1)
        }
        // Entries are joined with the NUL character, which getSearchHistory splits on, so queries
        // containing commas or spaces survive the round trip.
        prefs.edit().putString("search_history", history.joinToString("\u0000")).apply()
    }

    /**
     * Storage is delegated to overlaySettings instead of a key of this class; the Long overload
     * further down funnels into this method too.
     */
    suspend fun setActivePlaylistId(id: String?) {
        overlaySettings.setActivePlaylistId(id)
    }

    /**
     * Only the DataStore id is written here; saveLastChannel keeps the fuller channel record in
     * SharedPreferences separately.
     */
    suspend fun setLastChannelId(id: Long) {
        context.settingsStorage.edit { it[LAST_CHANNEL_ID] = id }
    }

    /** The category last chosen (categoryFlow reads it). */
    suspend fun setLastCategoryId(id: String) {
        context.settingsStorage.edit { it[LAST_CATEGORY_ID] = id }
    }

    /** Время последней синхронизации плейлиста (unix ms). */
    suspend fun setLastPlaylistUpdateTime(ms: Long) {
        // This key is not exposed as a flow here; setLastSyncTime forwards to this method.
        context.settingsStorage.edit { it[LAST_PLAYLIST_UPDATE_TIME] = ms }
    }

    /** When the XMLTV file was last loaded (unix ms). */
    suspend fun saveLastXmlLoad(ms: Long) = overlaySettings.save(OverlaySettingsRepository.LAST_XML_LOAD, ms)

    /** When the guide was last updated (unix ms). */
    suspend fun saveLastEpgUpdate(ms: Long) = overlaySettings.save(OverlaySettingsRepository.LAST_EPG_UPDATE, ms)

    /**
     * Writes only to SharedPreferences through apply(), so the disk write finishes in the
     * background, and channelIdFlow does not see this change. clearLastChannel removes the same
     * keys.
     */
    fun saveLastChannel(info: ChannelInfo) {
        prefs.edit()
            .putString("stream_url", info.streamUrl)
            .putString("channel_name", info.name)
            .putInt("channel_number", info.number)
            .putLong("channel_id", info.id)
            .putString("channel_logo", info.logo)
            .putString("channel_epg_id", info.epgId)
            .putString("channel_group", info.group)
            .putString("catchup_type", info.catchupType)
            .putString("catchup_source", info.catchupSource)
            .putInt("catchup_days", info.catchupDays)
            .apply()
    }

    /**
     * Takes one DataStore snapshot and merges it with SharedPreferences at the moment of the call.
     */
    suspend fun getAutostartState(): AutostartState {
        return readAutostartState(context.settingsStorage.data.first())
    }

    /**
     * A null step is stored as "" in both stores. From then on the prefs key exists, so
     * readAutostartState takes the prefs value over DataStore's.
     */
    suspend fun saveAutostartGuidance(step: AutostartGuidanceStep?) {
        prefs.edit().putString("autostart_pending_guidance_step", step?.key.orEmpty()).apply()
        context.settingsStorage.edit { it[AUTOSTART_PENDING_GUIDANCE_STEP] = step?.key.orEmpty() }
    }

    /**
     * The DataStore copy is left as it is, but because the prefs key stays present,
     * readAutostartState reads the step from prefs and ignores the DataStore one.
     */
    fun clearPendingAutostartGuidance() {
        prefs.edit().putString("autostart_pending_guidance_step", "").apply()
    }

    fun getRecentChannelIds(): List<Long> {
        // A missing or blank value gives an empty list, and pieces that are not numbers are
        // skipped. For example, "12, x,7" gives [12, 7].
        val raw = prefs.getString("recent_channel_ids", null)?.takeIf { it.isNotBlank() } ?: return emptyList()
        return raw.split(",").mapNotNull { it.trim().toLongOrNull() }
    }

    fun setRecentChannelIds(ids: List<Long>) {
        // An empty list is stored as "", which getRecentChannelIds reads back as empty.
        prefs.edit().putString("recent_channel_ids", ids.joinToString(",")).apply()
    }

    fun getSearchHistory(): List<String> {
        val raw = prefs.getString("search_history", null)
        if (raw == null || raw.isBlank()) return emptyList()
        // Blank pieces, such as those left by consecutive separators, are filtered out.
        return raw.split("\u0000").filter { it.isNotBlank() }
    }

    suspend fun setBootAutostart(enabled: Boolean) {
        // The old mode is read before any write so that DEDICATED survives re-enabling. true with
        // DEDICATED stays DEDICATED, true with anything else becomes CONSUMER, and false always
        // becomes OFF.
        val before = getAutostartState().mode
        val mode = when {
            !enabled -> AutostartMode.OFF
            before == AutostartMode.DEDICATED -> AutostartMode.DEDICATED
            else -> AutostartMode.CONSUMER
        }
        // commit() writes synchronously to disk, unlike the apply() calls elsewhere in this class.
        // DataStore then gets the same pair so that the two stores agree.
        prefs.edit().putBoolean("boot_autostart", enabled).putString("autostart_mode", mode.key).commit()
        context.settingsStorage.edit { preferences ->
            preferences[BOOT_AUTOSTART] = enabled
            preferences[AUTOSTART_MODE] = mode.key
        }
        // Toggling autostart in either direction drops any pending guidance step from prefs.
        clearPendingAutostartGuidance()
        // applyHomeAliasState reads the mode back from prefs, which now holds the value just
        // committed.
        applyHomeAliasState(enabled)
    }

    suspend fun syncBootAutostartState() {
        val data = context.settingsStorage.data.first()
        val state = readAutostartState(data)
        // The raw DataStore values are compared with the merged state; a null stored value never
        // equals a Boolean, so a missing key always triggers the write.
        val storedEnabled = data[BOOT_AUTOSTART]
        val storedMode = AutostartMode.fromKey(data[AUTOSTART_MODE])
        val storedGuidance = AutostartGuidanceStep.fromKey(data[AUTOSTART_PENDING_GUIDANCE_STEP])
        // The DataStore is rewritten only when one of the three values differs, which avoids an
        // edit and a new emission on every sync.
        if (storedEnabled != state.bootEnabled || storedMode != state.mode || storedGuidance != state.guidanceStep) {
            context.settingsStorage.edit { preferences ->
                preferences[BOOT_AUTOSTART] = state.bootEnabled
                preferences[AUTOSTART_MODE] = state.mode.key
                preferences[AUTOSTART_PENDING_GUIDANCE_STEP] = state.guidanceStep?.key.orEmpty()
            }
        }
        // Components are re-applied on every call, even when nothing was written.
        applyHomeAliasState(state.isEnabled)
    }

    /** Сбрасывает сохранённый последний канал, историю недавних номеров и ожидающий шаг автозапуска. */
    suspend fun clearLastChannel() {
        prefs.edit()
            .remove("stream_url")
            .remove("channel_name")
            .remove("channel_number")
            .remove("channel_id")
            .remove("channel_logo")
            .remove("channel_epg_id")
            .remove("channel_group")
            .remove("catchup_type")
            .remove("catchup_source")
            .remove("catchup_days")
            .remove("recent_channel_numbers")
            .remove("autostart_pending_guidance_step")
            .apply()
        // On the DataStore side only the channel id, the channel number and the pending step are
        // removed; the last category, the playlist and recent_channel_ids stay.
        context.settingsStorage.edit { preferences ->
            preferences.remove(LAST_CHANNEL_ID)
            preferences.remove(LAST_CHANNEL_NUMBER)
            preferences.remove(AUTOSTART_PENDING_GUIDANCE_STEP)
        }
    }

    suspend fun resetOnboarding() {
        // Removing the key makes onboardingFlow emit null rather than false.
        context.settingsStorage.edit { it.remove(ONBOARDING_COMPLETE) }
    }

    suspend fun loadSettingsSnapshot(): SettingsSnapshot2 {
        // One snapshot keeps every field consistent with the others. For the screensaver, enabled
        // == false gives 0 whatever delay is stored, while a missing or true flag gives the stored
        // delay, or 20.
        val data = context.settingsStorage.data.first()
        // Each value is read under the key its settings row saves to; a missing key takes the
        // default shown, which is the settings panel's starting choice.
        return SettingsSnapshot2(
            bootAutostart = readAutostartState(data).bootEnabled,
            playlistAutoSync = data[PLAYLIST_AUTO_SYNC] ?: true,
            recordingStorage = data[RECORDING_STORAGE_DISPLAY_NAME],
            bufferSeconds = data[PlayerSettingsRepository.BUFFER_SECONDS] ?: 30,
            audioOutput = data[PlayerSettingsRepository.AUDIO_OUTPUT] ?: "auto",
            audioDelayMs = data[PlayerSettingsRepository.AUDIO_DELAY_MS] ?: 0,
            videoDecoder = data[PlayerSettingsRepository.DECODER_MODE] ?: "auto",
            audioDecoder = data[PlayerSettingsRepository.AUDIO_DECODER_MODE] ?: "auto",
            autoFrameRate = data[PlayerSettingsRepository.AUTO_FRAME_RATE] ?: false,
            afrDoubleRate = data[PlayerSettingsRepository.AFR_DOUBLE_RATE] ?: false,
            tunneling = data[PlayerSettingsRepository.TUNNELING] ?: "auto",
            tunnelingSeekReset = data[PlayerSettingsRepository.TUNNELING_SEEK_RESET] ?: false,
            seekSpeed = data[PlayerSettingsRepository.SEEK_SPEED] ?: "standard",
            epgDays = data[OverlaySettingsRepository.EPG_DAYS] ?: 3,
            epgRefreshHours = data[OverlaySettingsRepository.EPG_REFRESH_HOURS] ?: 6,
            epgOffsetMinutes = data[OverlaySettingsRepository.EPG_OFFSET_MINUTES] ?: 0,
            showEpgInList = data[OverlaySettingsRepository.SHOW_EPG_IN_LIST] ?: true,
            epgAutoScrollDelay = data[AppSettings.epgAutoscrollDelayKey] ?: 3,
            epgInfoFontSize = data[AppSettings.epgInfoFontSizeKey] ?: "medium",
            interfaceMode = data[AppSettings.interfaceModeKey] ?: "flat",
            interfaceBackground = data[AppSettings.interfaceBgModeKey] ?: "semi",
            interfaceAnimation = data[AppSettings.interfaceAnimationKey] ?: "fade",
            uiScale = data[AppSettings.uiScaleKey] ?: "standard",
            cursorStyle = data[AppSettings.cursorStyleKey] ?: "standard",
            showChannelInfo = data[AppSettings.showChannelInfoKey] ?: true,
            showChannelScrollbar = data[AppSettings.showChannelScrollbarKey] ?: true,
            showChannelNumbers = data[AppSettings.showChannelNumbersKey] ?: true,
            channelZapInverted = data[AppSettings.channelZapInvertedKey] ?: false,
            recentChannelCount = data[RECENT_CHANNEL_COUNT] ?: 20,
            longPressLeft = data[AppSettings.longPressLeftKey] ?: "recent",
            osdStyle = data[AppSettings.osdStyleKey] ?: "classic",
            osdSize = data[AppSettings.osdSizeKey] ?: "standard",
            osdAnimation = data[AppSettings.osdAnimationKey] ?: "float",
            osdBackground = data[AppSettings.osdBgModeKey] ?: "semi",
            osdTimeoutSeconds = data[AppSettings.osdTimeoutSecKey] ?: 5,
            osdOnChannelSwitch = data[AppSettings.osdOnChannelSwitchKey] ?: "on",
            clockPosition = data[AppSettings.clockPositionKey] ?: "off",
            clockStyle = data[AppSettings.clockStyleKey] ?: "subtle",
            clockSize = data[AppSettings.clockSizeKey] ?: "medium",
            screensaverDelaySeconds =
                if (data[AppSettings.screensaverEnabledKey] == false) 0 else data[AppSettings.screensaverDelaySecKey] ?: 20,
            parentalLockEnabled = data[ParentalSettingsRepository.LOCK_ENABLED] ?: true,
            relockScope = data[ParentalSettingsRepository.LOCK_SCOPE] ?: "category",
        )
    }

    // ══════════════════════════════════════════════════════
    // Автозапуск: предварительная проверка и follow-up guidance
    // ══════════════════════════════════════════════════════

    /**
     * Состояние автозапуска: SharedPreferences считаются основным источником,
     * значения DataStore используются там, где они с ними согласуются.
     */
    fun readAutostartState(data: Preferences): AutostartState {
        val prefsBoot = prefs.getBoolean("boot_autostart", false)
        val storedBoot = data[BOOT_AUTOSTART]
        // Both branches yield prefsBoot's value, so the boot flag always equals the prefs copy.
        val bootEnabled = if (storedBoot != null && storedBoot == prefsBoot) storedBoot else prefsBoot
        var mode = AutostartMode.fromKey(prefs.getString("autostart_mode", null))
        val storedMode = AutostartMode.fromKey(data[AUTOSTART_MODE])
        // A disabled boot flag forces OFF regardless of either stored mode.
        if (!bootEnabled) {
            mode = AutostartMode.OFF
        } else if (data[AUTOSTART_MODE] == null && mode == AutostartMode.OFF) {
            mode = AutostartMode.CONSUMER
        } else if (data[AUTOSTART_MODE] != null && (storedMode == mode || !prefs.contains("autostart_mode"))) {
            mode = if (storedMode != AutostartMode.OFF) storedMode else AutostartMode.CONSUMER
        }
        val prefsGuidance = AutostartGuidanceStep.fromKey(prefs.getString("autostart_pending_guidance_step", null))
        var guidance = AutostartGuidanceStep.fromKey(data[AUTOSTART_PENDING_GUIDANCE_STEP])
        // The wake-relaunch flag and the three done flags come only from DataStore and default to
        // false.
        val wakeRelaunch = data[WAKE_RELAUNCH_ENABLED] ?: false
        val notificationsDone = data[AUTOSTART_NOTIFICATIONS_GUIDANCE_DONE] ?: false
        val oemDone = data[AUTOSTART_OEM_GUIDANCE_DONE] ?: false
        val batteryDone = data[AUTOSTART_BATTERY_GUIDANCE_DONE] ?: false
        // The prefs step wins whenever its key exists or it parses to a step; the DataStore step
        // counts only when prefs never held that key.
        if (prefs.contains("autostart_pending_guidance_step") || prefsGuidance != null) {
            guidance = prefsGuidance
        }
        // The arguments are positional, so their order must match AutostartState's constructor.
        return AutostartState(bootEnabled, mode, wakeRelaunch, notificationsDone, oemDone, batteryDone, guidance)
    }

    suspend fun captureAutostartPreflight(): AutostartGuidanceStep? {
        val before = getAutostartState()
        // When autostart is off, only the prefs copy of the step is cleared and nothing is
        // returned; the DataStore copy stays.
        if (!before.isEnabled) {
            clearPendingAutostartGuidance()
            return null
        }
        // Picks the first unmet step and stores it in both stores, or stores "" when none is left.
        val next = findAutostartGuidance(before)
        saveAutostartGuidance(next)
        return next
    }

    suspend fun resolveAutostartPreflight(): AutostartGuidanceStep? {
        // With no pending step there is nothing to mark done, and the method returns null without
        // writing anything.
        val step = getAutostartState().guidanceStep ?: return null
        context.settingsStorage.edit { preferences ->
            when (step) {
                AutostartGuidanceStep.NOTIFICATIONS ->
                    preferences[AUTOSTART_NOTIFICATIONS_GUIDANCE_DONE] = true
                AutostartGuidanceStep.OEM_AUTOSTART ->
                    preferences[AUTOSTART_OEM_GUIDANCE_DONE] = true
                AutostartGuidanceStep.BATTERY_OPTIMIZATION ->
                    preferences[AUTOSTART_BATTERY_GUIDANCE_DONE] = true
            }
        }
        // The step is cleared first, and the state is then re-read so that the lookup sees the
        // done flag just written.
        clearPendingAutostartGuidance()
        val next = findAutostartGuidance(getAutostartState())
        saveAutostartGuidance(next)
        return next
    }

    fun findAutostartGuidance(state: AutostartState): AutostartGuidanceStep? {
        // Only an enabled CONSUMER setup gets guidance; OFF and DEDICATED always return null. The
        // checks run in a fixed order (notifications, OEM autostart, battery), and the first unmet
        // one wins.
        if (state.isEnabled && state.mode == AutostartMode.CONSUMER) {
            val appContext = context
            if (!NotificationManagerCompat.from(appContext).areNotificationsEnabled() && !state.migrationDone) {
                return AutostartGuidanceStep.NOTIFICATIONS
            }
            // The OEM step is offered only if at least one of the intents resolves to an installed
            // activity on this device.
            val oemIntentAvailable = oemAutostartIntents().any { intent ->
                intent.resolveActivity(appContext.packageManager) != null
            }
            if (oemIntentAvailable && !state.oemDone) {
                return AutostartGuidanceStep.OEM_AUTOSTART
            }
            val powerManager = appContext.getSystemService(PowerManager::class.java)
            // A null PowerManager makes the comparison false, so the battery step is skipped
            // rather than failing.
            val batteryLimited =
                powerManager?.isIgnoringBatteryOptimizations(appContext.packageName) == false
            if (batteryLimited && !state.batteryDone) {
                return AutostartGuidanceStep.BATTERY_OPTIMIZATION
            }
        }
        return null
    }

    /** Включает BootReceiver и, в режиме DEDICATED, алиас домашнего экрана. */
    fun applyHomeAliasState(autostartEnabled: Boolean) {
        // The boot receiver follows the enabled flag alone; DONT_KILL_APP keeps the running
        // process alive while components change.
        val bootComponent = ComponentName(context, BootReceiver::class.java)
        context.packageManager.setComponentEnabledSetting(
            bootComponent,
            if (autostartEnabled) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            PackageManager.DONT_KILL_APP,
        )
        // The mode comes from prefs only, not DataStore, so callers must have written prefs before
        // calling this method.
        val mode = AutostartMode.fromKey(prefs.getString("autostart_mode", null))
        val homeAlias =
            ComponentName(context.packageName, "com.example.teamplayer.DedicatedHomeAlias")
        // The home alias is enabled only for autostart in DEDICATED mode, and is disabled in every
        // other case, including CONSUMER.
        context.packageManager.setComponentEnabledSetting(
            homeAlias,
            if (autostartEnabled && mode == AutostartMode.DEDICATED) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            PackageManager.DONT_KILL_APP,
        )
    }

    // ---- The playlist sync's side (PlaylistSyncManager's networkClient) ----

    /** Every change of the settings store. */
    val updates: kotlinx.coroutines.flow.Flow<Preferences> get() = context.settingsStorage.data

    /** The active playlist's id, 0 when none (or when the stored value is no id). */
    val activePlaylistId: kotlinx.coroutines.flow.Flow<Long>
        get() = playlistIdFlow.map { it?.toLongOrNull() ?: 0L }

    /**
     * The id is stored as its decimal string; activePlaylistId parses it back, and any value that
     * does not parse reads as 0.
     */
    suspend fun setActivePlaylistId(id: Long) = setActivePlaylistId(id.toString())

    /** When the playlist was last synced (unix ms). */
    suspend fun setLastSyncTime(ms: Long) = setLastPlaylistUpdateTime(ms)

    /** A new access token the backend sent, kept where the session store (TeamPlayClient) reads it. */
    suspend fun saveToken(token: String) {
        // The token goes to sessionDataStore, a store separate from settingsStorage, so none of
        // the flows above emit for it.
        context.sessionDataStore.edit { it[TeamPlayClient.ACCESS_TOKEN_KEY] = token }
    }

    /** The key ("lan", "wifi", ...) of the account's playlist the M3U fallback took. */
    suspend fun saveSelectedPlaylistKey(key: String) {
        // Writes the key that backendPlaylistIdFlow watches, so collectors of that flow see the
        // new key.
        context.settingsStorage.edit { it[LAST_BACKEND_PLAYLIST_ID] = key }
    }

    /** Keeps channel as the last one played, as [saveLastChannel] of a ChannelInfo does. */
    fun saveLastChannel(channel: ChannelItem) = saveLastChannel(
        ChannelInfo(channel.streamUrl, channel.name, channel.number, channel.id, channel.logoUrl, channel.epgId,
            channel.groupName, null, null, channel.archiveDays)
    )

    /**
     * The key strings are what is on disk, so renaming one orphans its stored value. Some of them
     * reuse SharedPreferences key names, but the two stores never share data.
     */
    companion object {
        val ACTIVE_PLAYLIST_ID = stringPreferencesKey("active_playlist_id")
        val LAST_CHANNEL_ID = longPreferencesKey("last_channel_id")
        val LAST_PLAYLIST_UPDATE_TIME = longPreferencesKey("last_playlist_update_time")
        val LAST_CATEGORY_ID = stringPreferencesKey("last_category_id")
        val LAST_CHANNEL_NUMBER = intPreferencesKey("last_channel_number")
        val LAST_BACKEND_PLAYLIST_ID = stringPreferencesKey("last_backend_playlist_id")
        val FAVORITES_GROUP_ID = stringPreferencesKey("favorites_group_id")
        val RECENT_CHANNEL_COUNT = intPreferencesKey("recent_channel_count")
        val ACTIVE_SORT_SLOT = intPreferencesKey("active_sort_slot")
        val DISMISSED_UPDATE_VERSION = intPreferencesKey("dismissed_update_version")
        val ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        val BOOT_AUTOSTART = booleanPreferencesKey("boot_autostart")
        val WAKE_RELAUNCH_ENABLED = booleanPreferencesKey("wake_relaunch_enabled")
        val AUTOSTART_MODE = stringPreferencesKey("autostart_mode")
        val AUTOSTART_NOTIFICATIONS_GUIDANCE_DONE = booleanPreferencesKey("autostart_notifications_guidance_done")
        val AUTOSTART_OEM_GUIDANCE_DONE = booleanPreferencesKey("autostart_oem_guidance_done")
        val AUTOSTART_BATTERY_GUIDANCE_DONE = booleanPreferencesKey("autostart_battery_guidance_done")
        val AUTOSTART_PENDING_GUIDANCE_STEP = stringPreferencesKey("autostart_pending_guidance_step")
        val PLAYLIST_AUTO_SYNC = booleanPreferencesKey("playlist_auto_sync")
        val RECORDING_STORAGE_VOLUME_ID = stringPreferencesKey("recording_storage_volume_id")
        val RECORDING_STORAGE_DISPLAY_NAME = stringPreferencesKey("recording_storage_display_name")
        val RECORDING_CHANNEL_ORDERS = stringPreferencesKey("recording_channel_orders")

        // The same keys under the names the recovered Java callers read (AsyncActionJob's
        // logout clean-up and autostart tasks).
        @JvmField val activePlaylistIdKey = ACTIVE_PLAYLIST_ID
        // Each alias points to the same key object, so Java callers read and write exactly the
        // values that the Kotlin code does.
        @JvmField val lastChannelIdKey = LAST_CHANNEL_ID
        @JvmField val lastChannelNumberKey = LAST_CHANNEL_NUMBER
        @JvmField val lastCategoryIdKey = LAST_CATEGORY_ID
        @JvmField val lastBackendPlaylistIdKey = LAST_BACKEND_PLAYLIST_ID
        @JvmField val lastPlaylistUpdateTimeKey = LAST_PLAYLIST_UPDATE_TIME
        @JvmField val favoritesGroupIdKey = FAVORITES_GROUP_ID
        @JvmField val activeSortSlotKey = ACTIVE_SORT_SLOT
        @JvmField val onboardingCompleteKey = ONBOARDING_COMPLETE
        @JvmField val dismissedUpdateVersionKey = DISMISSED_UPDATE_VERSION
        @JvmField val recordingStorageVolumeIdKey = RECORDING_STORAGE_VOLUME_ID
        @JvmField val recordingStorageDisplayNameKey = RECORDING_STORAGE_DISPLAY_NAME
        @JvmField val bootAutostartKey = BOOT_AUTOSTART
        @JvmField val autostartModeKey = AUTOSTART_MODE
        @JvmField val autostartPendingGuidanceStepKey = AUTOSTART_PENDING_GUIDANCE_STEP
    }
}
