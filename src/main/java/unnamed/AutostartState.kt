package unnamed

/**
 * The autostart settings as QuickStartStore reads them: the boot flag, the mode, and which guidance
 * steps were already shown. [migrationDone] is the notifications step's flag.
 */
data class AutostartState(
    val bootEnabled: Boolean,
    @JvmField val mode: AutostartMode,
    val wakeRelaunch: Boolean,
    val migrationDone: Boolean,
    val oemDone: Boolean,
    val batteryDone: Boolean,
    val guidanceStep: AutostartGuidanceStep?,
) {
    /** bootEnabled, as the recovered Java callers read it (a field). */
    @JvmField val enabled: Boolean = bootEnabled

    /** guidanceStep, as the recovered Java callers read it (a field). */
    @JvmField val guidance: AutostartGuidanceStep? = guidanceStep

    /** True while the app is to start after boot. */
    val isEnabled: Boolean
        get() = bootEnabled && mode != AutostartMode.OFF
}
