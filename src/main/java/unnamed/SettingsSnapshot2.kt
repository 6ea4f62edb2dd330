package unnamed

/**
 * Every value the settings panel shows, read at once from the settings DataStore by
 * QuickStartStore.loadSettingsSnapshot and applied to the panel by SettingsLoadCoroutine. Strings
 * are the stored option names (the panel's Values arrays), numbers the stored values.
 */
data class SettingsSnapshot2(
    // General
    val bootAutostart: Boolean,
    val playlistAutoSync: Boolean,
    val recordingStorage: String?,
    // Player
    val bufferSeconds: Int,
    val audioOutput: String,
    val audioDelayMs: Int,
    val videoDecoder: String,
    val audioDecoder: String,
    val autoFrameRate: Boolean,
    val afrDoubleRate: Boolean,
    val tunneling: String,
    val tunnelingSeekReset: Boolean,
    val seekSpeed: String,
    // Programme guide
    val epgDays: Int,
    val epgRefreshHours: Int,
    val epgOffsetMinutes: Int,
    val showEpgInList: Boolean,
    val epgAutoScrollDelay: Int,
    val epgInfoFontSize: String,
    // Interface
    val interfaceMode: String,
    val interfaceBackground: String,
    val interfaceAnimation: String,
    val uiScale: String,
    val cursorStyle: String,
    val showChannelInfo: Boolean,
    val showChannelScrollbar: Boolean,
    val showChannelNumbers: Boolean,
    val channelZapInverted: Boolean,
    val recentChannelCount: Int,
    val longPressLeft: String,
    val osdStyle: String,
    val osdSize: String,
    val osdAnimation: String,
    val osdBackground: String,
    val osdTimeoutSeconds: Int,
    val osdOnChannelSwitch: String,
    val clockPosition: String,
    val clockStyle: String,
    val clockSize: String,
    /** Screensaver delay in seconds; 0 when the screensaver is off. */
    val screensaverDelaySeconds: Int,
    // Parental lock
    val parentalLockEnabled: Boolean,
    val relockScope: String,
)
