package unnamed

/**
 * How the channel list picks its selected row after a category loads: [CURRENT_PLAYING] the
 * playing channel if the list holds it, else the first row; [CURRENT_PLAYING_OR_FIRST] the
 * playing channel at its remembered place, else the first row when nothing matched.
 */
enum class SelectionMode {
    CURRENT_PLAYING,
    CURRENT_PLAYING_OR_FIRST,
}
