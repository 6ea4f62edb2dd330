package unnamed

/**
 * The autostart settings as QuickStartStore reads them: the boot flag, the mode, and which guidance
 * steps were already shown. [migrationDone] is the notifications step's flag.
 */
data class AutostartState(
    val bootEnabled: Boolean,
    val mode: AutostartMode,
    val wakeRelaunch: Boolean,
    val migrationDone: Boolean,
    val oemDone: Boolean,
    val batteryDone: Boolean,
    val guidanceStep: AutostartGuidanceStep?,
) {
    /** True while the app is to start after boot. */
    val isEnabled: Boolean
        get() = bootEnabled && mode != AutostartMode.OFF
}
