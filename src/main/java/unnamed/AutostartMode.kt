package unnamed

/** How the app starts by itself: not at all, after boot, or after boot as the device's home app. */
enum class AutostartMode(@JvmField val key: String) {
    OFF("off"),
    CONSUMER("consumer"),
    DEDICATED("dedicated");

    /** key, as the recovered Java callers read it (the value stored in the settings). */
    @JvmField val value: String = key

    companion object {
        /** The mode stored under [key]; null, blank or unknown keys give OFF. */
        @JvmStatic
        fun fromKey(key: String?): AutostartMode = entries.firstOrNull { it.key == key } ?: OFF
    }
}
