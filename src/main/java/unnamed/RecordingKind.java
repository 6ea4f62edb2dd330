package unnamed;

/**
 * How a recording was started from the guide's action sheet: a live programme from its start (the
 * archive up to now, then live) or from now, the live stream until stopped, or a past programme
 * downloaded from the archive.
 */
public enum RecordingKind {
    PROGRAM_FROM_START,
    PROGRAM_FROM_NOW,
    CONTINUOUS,
    ARCHIVE
}
