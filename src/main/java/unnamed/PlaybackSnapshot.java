package unnamed;

/**
 * A moment of video playback: the position, the video buffers rendered so far, when the first
 * frame came (elapsedRealtime), when the snapshot was taken, and whether a first frame was shown.
 * The OSD's form (the second constructor) holds instead the playback mode, the channel, the
 * programme now and next, the position (epoch ms; the player's position in a recording) and
 * whether a recording plays.
 */
public final class PlaybackSnapshot {
    public final long positionMs;
    public final long renderedBuffers;
    public final long firstFrameTime;
    public final long takenAt;
    public final boolean firstFrameRendered;

    public final PlaybackMode mode;
    public final ProgramInfo2 channel;
    public final EpgItem nowProgram;
    public final EpgItem nextProgram;
    public final long position;
    public final boolean recording;

    public PlaybackSnapshot(PlaybackMode mode, ProgramInfo2 channel, EpgItem nowProgram, EpgItem nextProgram,
            long position, boolean recording) {
        this(position, 0L, 0L, 0L, false, mode, channel, nowProgram, nextProgram, recording);
    }

    public PlaybackSnapshot(long positionMs, long renderedBuffers, long firstFrameTime, long takenAt,
            boolean firstFrameRendered) {
        this.positionMs = positionMs;
        this.renderedBuffers = renderedBuffers;
        this.firstFrameTime = firstFrameTime;
        this.takenAt = takenAt;
        this.firstFrameRendered = firstFrameRendered;
        this.mode = null;
        this.channel = null;
        this.nowProgram = null;
        this.nextProgram = null;
        this.position = positionMs;
        this.recording = false;
    }

    private PlaybackSnapshot(long positionMs, long renderedBuffers, long firstFrameTime, long takenAt,
            boolean firstFrameRendered, PlaybackMode mode, ProgramInfo2 channel, EpgItem nowProgram,
            EpgItem nextProgram, boolean recording) {
        this.positionMs = positionMs;
        this.renderedBuffers = renderedBuffers;
        this.firstFrameTime = firstFrameTime;
        this.takenAt = takenAt;
        this.firstFrameRendered = firstFrameRendered;
        this.mode = mode;
        this.channel = channel;
        this.nowProgram = nowProgram;
        this.nextProgram = nextProgram;
        this.position = positionMs;
        this.recording = recording;
    }

    /** The programme now (the OSD's form), as StatusSyncJob reads it. */
    public EpgItem getCurrent() {
        return nowProgram;
    }

    /** The next programme (the OSD's form), as StatusSyncJob reads it. */
    public EpgItem getNext() {
        return nextProgram;
    }
}
