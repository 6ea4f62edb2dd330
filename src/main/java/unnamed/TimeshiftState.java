package unnamed;

/**
 * Playback behind the live edge: the mode (TimeshiftMode or ArchiveMode), the programme playing and
 * the next one, the position as a wall-clock time (epoch ms), the buffering status and the position
 * being buffered to (null when none).
 */
public final class TimeshiftState {
    /** IDLE plays; the others wait for the buffer (they count as buffering with a bufferTarget). */
    public enum Status {
        IDLE,
        BUFFERING,
        SEEKING,
        RESUMING
    }

    public final PlaybackMode mode;
    public final EpgItem currentProgram;
    public final EpgItem nextProgram;
    public final long position;
    public final Status status;
    public final Long bufferTarget;

    public TimeshiftState(PlaybackMode mode, EpgItem currentProgram, EpgItem nextProgram, long position, Status status,
            Long bufferTarget) {
        this.mode = mode;
        this.currentProgram = currentProgram;
        this.nextProgram = nextProgram;
        this.position = position;
        this.status = status;
        this.bufferTarget = bufferTarget;
    }

    public PlaybackMode getMode() {
        return mode;
    }

    /** The same state at another position. */
    public TimeshiftState withPosition(long newPosition) {
        return new TimeshiftState(mode, currentProgram, nextProgram, newPosition, status, bufferTarget);
    }
}
