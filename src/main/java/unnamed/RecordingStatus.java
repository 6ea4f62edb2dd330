package unnamed;

/**
 * Where a recording stands. The recordings list labels RECORDING (ordinal 0) and FAILED (ordinal 3)
 * and leaves the two finished states without a label, so keep this order.
 */
public enum RecordingStatus {
    /** The service is writing the stream. */
    RECORDING,
    /** Stopped on request before its end; the file holds what was written. */
    STOPPED,
    /** Ran to its end (the programme's end or the stream's). */
    COMPLETED,
    /** Could not be written to its end (network or storage error). */
    FAILED
}
