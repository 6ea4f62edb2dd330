package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The programme guide overlay's settings (days, refresh interval, offset, guide in the channel
 * list), the times of its last updates, and the active playlist, in the settings DataStore.
 */
class OverlaySettingsRepository(dataStore: DataStore<Preferences>) : SettingsStore(dataStore) {

    /** Stores the active playlist's id; null removes it. */
    suspend fun setActivePlaylistId(id: String?) {
        dataStore.edit { preferences ->
            if (id == null) preferences.remove(ACTIVE_PLAYLIST_ID) else preferences[ACTIVE_PLAYLIST_ID] = id
        }
    }

    /** When the guide was last updated (unix ms), 0 before the first update. */
    val lastUpdateMillis: Flow<Long> = dataStore.data.map { it[LAST_EPG_UPDATE] ?: 0L }
    /** Hours a stored guide stays fresh (the refresh interval), 6 unless set. */
    val maxAgeHours: Flow<Int> = dataStore.data.map { it[EPG_REFRESH_HOURS] ?: 6 }
    /** Days of programmes loaded, 3 unless set. */
    val epgDays: Flow<Int> = dataStore.data.map { it[EPG_DAYS] ?: 3 }
    /**
     * The guide address the playlist sync stores through [setEpgUrl] (the playlist's XMLTV URL,
     * epgXmlUrl; XmlLoader builds the XMLTV file's address beside it), "" when none is stored.
     */
    val epgUrl: Flow<String> = dataStore.data.map { it[EPG_URL] ?: "" }

    /** Stores the playlist's guide address that [epgUrl] reads; null removes it. */
    suspend fun setEpgUrl(url: String?) {
        dataStore.edit { preferences -> if (url == null) preferences.remove(EPG_URL) else preferences[EPG_URL] = url }
    }

    companion object {
        /** The same entry as QuickStartStore.ACTIVE_PLAYLIST_ID (keys are equal by name). */
        @JvmField val ACTIVE_PLAYLIST_ID = stringPreferencesKey("active_playlist_id")
        /** The playlist's guide (XMLTV) address, as the playlist sync stores it. */
        @JvmField val EPG_URL = stringPreferencesKey("epg_url")
        /** How many days of programmes are loaded, 1 to 7. */
        @JvmField val EPG_DAYS = intPreferencesKey("epg_days")
        /** Hours between guide refreshes. */
        @JvmField val EPG_REFRESH_HOURS = intPreferencesKey("epg_refresh_hours")
        /** Shift of the guide's times in minutes, -720 to 720. */
        @JvmField val EPG_OFFSET_MINUTES = intPreferencesKey("epg_offset_minutes")
        /** Whether the channel list shows the current programme. */
        @JvmField val SHOW_EPG_IN_LIST = booleanPreferencesKey("show_epg_in_list")
        /** When the guide was last updated (unix ms); 0 makes the next check update it. */
        @JvmField val LAST_EPG_UPDATE = longPreferencesKey("last_epg_update")
        /** When the XMLTV file was last loaded (unix ms). */
        @JvmField val LAST_XML_LOAD = longPreferencesKey("last_xml_load")

        // The keys the recovered logout clean-up (AsyncActionJob task 8) removes, under its names.
        // The first three are the entries QuickStartStore's settings snapshot reads with the same
        // defaults (the recovered OVERLAY_ENABLED, OVERLAY_POSITION, OVERLAY_TIMEOUT_SECONDS); the
        // other two are taken to be the guide's load times, so the next login loads it afresh.
        @JvmField val overlayEnabledKey = SHOW_EPG_IN_LIST
        @JvmField val overlayPositionKey = EPG_OFFSET_MINUTES
        @JvmField val overlayTimeoutKey = EPG_DAYS
        @JvmField val overlayOpacityKey = LAST_EPG_UPDATE
        @JvmField val overlayThemeKey = LAST_XML_LOAD
    }
}
