/*
 * Lists six playback modes: live, archive and timeshift, each with a paused form.
 */
package unnamed;

public enum PlaybackMode2 {
    LIVE,
    ARCHIVE,
    TIMESHIFT,
    PAUSED,
    ARCHIVE_PAUSED,
    TIMESHIFT_PAUSED
}
