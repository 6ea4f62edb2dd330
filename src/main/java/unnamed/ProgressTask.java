/*
 * Runs as a repeating delay loop. step returns the delay before the next check: INTERVAL_MS to
 * keep watching, or -1 once the player is gone or a stall has been reported. The counters live in
 * the fields between checks, and copy starts a new task whose counters begin fresh.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.coroutines.Continuation;

/**
 * PlayerErrorHandler's progress watchdog while playing: every 2 s it reads the playback
 * snapshot. Five checks in a row (10 s) with the position still moving but no new video frame
 * report a stalled video decoder; five with the position standing still report no data.
 */
public final class ProgressTask extends DelayLoop {
    public static final long INTERVAL_MS = 2000L;
    public static final int STUCK_CHECKS = 5;

    public final PlayerErrorHandler handler;
    public long lastPosition = -1L;
    public long lastRendered = -1L;
    public int frozenVideoChecks;
    public int frozenPositionChecks;

    public ProgressTask(PlayerErrorHandler handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    protected long firstDelayMs() {
        return INTERVAL_MS;
    }

    @Override
    protected long step() {
        ExoPlaybackController controller = handler.playerState;
        ExoPlayer player = controller.player;
        if (player == null) {
            return -1L;
        }
        // While paused, both counters and lastPosition are reset, so a pause never counts toward a
        // stall. The first check after resuming compares against -1 and counts as movement.
        if (!player.isPlaying()) {
            frozenVideoChecks = 0;
            frozenPositionChecks = 0;
            lastPosition = -1L;
            return INTERVAL_MS;
        }
        long position = player.getCurrentPosition();
        PlaybackSnapshot snapshot = controller.getPlaybackSnapshot();
        // After a fresh start, position reads of 4000, 4000, 4000, 4000, 4000, 4000 give counts of
        // 0, 1, 2, 3, 4 and 5, and the sixth read reports noData.
        frozenPositionChecks = position == lastPosition ? frozenPositionChecks + 1 : 0;
        // Until the first frame is rendered, the video counter and lastRendered keep their
        // previous values.
        if (snapshot != null && snapshot.firstFrameRendered) {
            frozenVideoChecks = position != lastPosition && snapshot.renderedBuffers == lastRendered
                    ? frozenVideoChecks + 1 : 0;
            lastRendered = snapshot.renderedBuffers;
        }
        lastPosition = position;
        // A video stall is checked first, so when both counters reach five on the same check, only
        // videoStalled is reported.
        if (frozenVideoChecks >= STUCK_CHECKS) {
            controller.onPlaybackError(WatchdogEvents.videoStalled);
            return -1L;
        }
        if (frozenPositionChecks >= STUCK_CHECKS) {
            controller.onPlaybackError(WatchdogEvents.noData);
            return -1L;
        }
        return INTERVAL_MS;
    }

    @Override
    protected DelayLoop copy(Continuation completion) {
        return new ProgressTask(handler, completion);
    }
}
