package unnamed

/**
 * A system setting the user is walked to after turning boot autostart on, in this order:
 * notifications, the vendor's autostart list, battery optimisation.
 */
enum class AutostartGuidanceStep(@JvmField val key: String) {
    NOTIFICATIONS("notifications"),
    OEM_AUTOSTART("oem_autostart"),
    BATTERY_OPTIMIZATION("battery_optimization");

    /** key, as the recovered Java callers read it (the value stored in the settings). */
    @JvmField val value: String = key

    companion object {
        /** The step stored under [key]; null, blank or unknown keys give null (no step pending). */
        @JvmStatic
        fun fromKey(key: String?): AutostartGuidanceStep? = entries.firstOrNull { it.key == key }
    }
}
