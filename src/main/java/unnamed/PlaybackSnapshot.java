package unnamed;

/**
 * A moment of video playback: the position, the video buffers rendered so far, when the first
 * frame came (elapsedRealtime), when the snapshot was taken, and whether a first frame was shown.
 */
public final class PlaybackSnapshot {
    public final long positionMs;
    public final long renderedBuffers;
    public final long firstFrameTime;
    public final long takenAt;
    public final boolean firstFrameRendered;

    public PlaybackSnapshot(long positionMs, long renderedBuffers, long firstFrameTime, long takenAt,
            boolean firstFrameRendered) {
        this.positionMs = positionMs;
        this.renderedBuffers = renderedBuffers;
        this.firstFrameTime = firstFrameTime;
        this.takenAt = takenAt;
        this.firstFrameRendered = firstFrameRendered;
    }
}
