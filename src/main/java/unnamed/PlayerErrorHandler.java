/*
 * Listens to a Media3 player on behalf of an ExoPlaybackController, forwarding state, position and
 * first-frame events to the controller's optional callbacks and deciding how each playback error
 * is handled. An error either triggers a seek and prepare (behind the live window), reports a
 * localized message (codes treated as unrecoverable), or goes through a per-URL retry counter with
 * exponential backoff. Background work runs as coroutines in the given scope and is held in
 * AtomicReference slots; each launch first cancels the job already in its slot. Reaching the ready
 * state resets the retry counters, while an error or the ended state cancels the running jobs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import android.content.Context;
import android.text.TextUtils;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReference;

public final class PlayerErrorHandler implements Player.Listener {

    public final Context context;
    public final CoroutineScope scope;
    public final ExoPlaybackController playerState;

    /**
     * retryLock guards retryCount and lastErrorKey together: onPlayerError updates both, and the
     * ready state resets the count. lastErrorKey holds the URL that the current count belongs to.
     */
    public final Object retryLock;
    public int retryCount;
    public String lastErrorKey;

    public final AtomicReference sessionJob = new AtomicReference(null);
    /**
     * Within this class, retryJob holds the BufferingTask, progressJob the ProgressTask and
     * loadJob the StartupWatchdog. Whatever starts one of them first cancels the job already
     * stored in that slot.
     */
    public final AtomicReference retryJob = new AtomicReference(null);
    public final AtomicReference progressJob = new AtomicReference(null);
    public final AtomicReference loadJob = new AtomicReference(null);


    public PlayerErrorHandler(Context context, CoroutineScope scope, ExoPlaybackController playerState) {
        if (context == null) {
            throw null;
        }
        this.context = context;
        this.scope = scope;
        this.playerState = playerState;
        this.retryLock = new Object();
    }

    @Override
    public final void onTracksChanged(Tracks releaseInfo) {
        if (releaseInfo == null) {
            throw null;
        }
        ExoPlaybackController exoPlaybackController = this.playerState;
        ExoPlayer player = exoPlaybackController.player;
        if (player != null) {
            player.getCurrentTracks();
        }
        ExoPlayer player2 = exoPlaybackController.player;
        if (player2 != null) {
            player2.getCurrentTracks();
        }
        exoPlaybackController.getDebugInfo();
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        // A loading change carries no new playback state, so the listener is refreshed with the
        // player's own current state.
        this.playerState.getDebugInfo();
        updatePosition((Integer) null);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                String.valueOf(i);
                break;
        }
        this.playerState.getDebugInfo();
        // Forwards the discontinuity reason and the old and new positions in milliseconds to the
        // controller's sourceProvider callback, when one is set.
        Function3<Integer, Long, Long, ?> controllerCallback = this.playerState.sourceProvider;
        if (controllerCallback != null) {
            controllerCallback.invoke(i, oldPosition.positionMs, newPosition.positionMs);
        }
    }

    /**
     * Reports playWhenReady and a playback state to the controller's streamUpdateListener. A
     * non-null num overrides the state read from the player, which lets onPlaybackStateChanged
     * pass the state it was just given. Does nothing while there is no player or no listener.
     */
    public final void updatePosition(Integer num) {
        ExoPlayer session = this.playerState.player;
        if (session != null) {
            Function2<Boolean, Integer, ?> currentTime = this.playerState.streamUpdateListener;
            if (currentTime != null) {
                currentTime.invoke(
                        session.getPlayWhenReady(),
                        num != null ? num.intValue() : session.getPlaybackState());
            }
        }
    }

    /**
     * Restarts the StartupWatchdog coroutine in loadJob and cancels any earlier one. The first
     * rendered frame, a player error and the ended state each cancel it.
     */
    public final void startPositionPolling() {
        Job job = (Job) this.loadJob.get();
        if (job != null) {
            job.cancel(null);
        }
        StartupWatchdog raw = new StartupWatchdog(this, null);
        this.loadJob.set(CoroutineScopes.launch(this.scope, null, null, raw, 3));
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        this.playerState.getDebugInfo();
    }

    /**
     * Cancels the running tasks, then chooses one of three paths by error code. Every path ends
     * the method, so at most one of them runs per error.
     */
    @Override
    public final void onPlayerError(PlaybackException exoPlaybackError) {
        boolean unrecoverable = false;
        if (exoPlaybackError == null) {
            throw null;
        }
        PlaybackException playbackError = exoPlaybackError;
        playbackError.getMessage();
        this.playerState.getDebugInfo();

        // terminar tarefas em andamento
        Job job = (Job) this.retryJob.get();
        if (job != null) {
            job.cancel(null);
        }
        Job job2 = (Job) this.progressJob.get();
        if (job2 != null) {
            job2.cancel(null);
        }
        Job job3 = (Job) this.loadJob.get();
        if (job3 != null) {
            job3.cancel(null);
        }

        // comportamento específico para live (erro por behind live window)
        int i = playbackError.errorCode;
        // retryPredicate is asked first, with the key "behind_live_window". The player seeks and
        // prepares again only if the predicate is absent or declines and the stream is not marked
        // live. Code 1002 never reaches the retry counter below.
        if (i == 1002) {
            Function1<String, Boolean> predicate = this.playerState.retryPredicate;
            if ((predicate == null || !(Boolean) predicate.invoke("behind_live_window")) && !this.playerState.isLive) {
                ExoPlayer session = this.playerState.player;
                if (session != null) {
                    // The long value is Media3's C.TIME_UNSET, which makes the seek go to the
                    // item's default position before prepare restarts loading.
                    session.seekTo(session.getCurrentMediaItemIndex(), -9223372036854775807L);
                    session.prepare();
                    return;
                }
                return;
            }
            return;
        } else {
            // Codes 4001–4002 and 3001–3004 are treated as unrecoverable. There is no retry: the
            // localized player_error text goes to fallbackErrorCallback and then to errorCallback,
            // each only when set.
            if ((4001 <= i && i < 4003) || (3001 <= i && i < 3005)) {
                unrecoverable = true;
            }
            if (unrecoverable) {
                String string = this.context.getString(R.string.player_error);
                string.getClass();
                Function1<String, ?> callback = this.playerState.fallbackErrorCallback;
                if (callback != null) {
                    callback.invoke(string);
                }
                Function1<String, ?> callback2 = this.playerState.errorCallback;
                if (callback2 != null) {
                    callback2.invoke(string);
                    return;
                }
                return;
            }
        }

        // Other codes ask retryPredicate with a key such as "player_error_2001". A true answer, or
        // a live stream, skips the retry sequence entirely.
        Function1<String, Boolean> predicate2 = this.playerState.retryPredicate;
        if (predicate2 == null || !(Boolean) predicate2.invoke("player_error_" + playbackError.errorCode)) {
            if (!this.playerState.isLive) {
                String currentUrl = this.playerState.currentUrl;
                // Steps 0, 1 and 4 are all created up front; the attempt number below decides
                // which of them run.
                ErrorHandlerStep onError = new ErrorHandlerStep(this, 0);
                ErrorHandlerStep onError2 = new ErrorHandlerStep(this, 1);
                ErrorHandlerStep retryBlock = new ErrorHandlerStep(this, 4);

                int currentRetry;
                long delayMs;
                synchronized (this.retryLock) {
                    // The counter restarts whenever the failing URL changes
                    if (!Intrinsics.areEqual(currentUrl, this.lastErrorKey)) {
                        this.retryCount = 0;
                        this.lastErrorKey = currentUrl;
                    }
                    // Example: three failures on the same URL give counts 1, 2 and 3 with delays
                    // of 1000, 2000 and 4000 ms, and a fourth gives 20000 ms. A failure on a
                    // different URL starts again at count 1 and 1000 ms.
                    currentRetry = this.retryCount + 1;
                    this.retryCount = currentRetry;

                    // Backoff of 1s, 2s, 4s for the first three attempts, then 20s
                    if (currentRetry <= 3) {
                        // Clamping to at least 1 keeps the shift amount non-negative.
                        int power = currentRetry < 1 ? 1 : currentRetry;
                        delayMs = 1000L * (1 << (power - 1));
                    } else {
                        delayMs = 20000L;
                    }
                }

                // The list is built after retryLock is released, and its actions run synchronously
                // in list order on the calling thread. Step 0 runs only from the fourth attempt
                // on, then step 1, then a DelayedRetry carrying step 4, the computed delay, the
                // URL and the attempt number.
                List retries = CollectionsKt.createListBuilder();
                if (currentRetry > 3) {
                    retries.add(onError);
                }
                retries.add(onError2);
                retries.add(new DelayedRetry(retryBlock, delayMs, currentUrl, currentRetry));

                ListIterator retryIterator = CollectionsKt.build(retries).listIterator(0);
                while (retryIterator.hasNext()) {
                    Runnable action = (Runnable) retryIterator.next();
                    action.run();
                }
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playerState.getDebugInfo();
    }

    /**
     * The first frame ends startup: the watchdog in loadJob is cancelled, firstFrameRendered is
     * set and the profile goes to statsCollector. Unless the profile skips probing, a rate is
     * applied or probed; then progress tracking restarts and errorListener fires.
     */
    @Override
    public final void onRenderedFirstFrame() {
        Job job = (Job) this.loadJob.get();
        if (job != null) {
            job.cancel(null);
        }

        ExoPlaybackController exo = this.playerState;
        exo.firstFrameRendered = true;
        exo.getDebugInfo();

        ExoPlaybackController exo2 = this.playerState;
        PlayerController2 controller = exo2.statsCollector;
        ProbeConfig deviceProfile = exo2.deviceProfile;
        // A null deviceProfile throws UninitializedPropertyAccessException for "profile", so a
        // profile must be assigned before the first frame arrives.
        if (deviceProfile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profile");
            throw null;
        }
        controller.onProfileReady(deviceProfile);

        ExoPlaybackController exo3 = this.playerState;
        PlayerController2 setupManager = exo3.statsCollector;
        ProbeConfig probeConfig = exo3.deviceProfile;
        if (probeConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profile");
            throw null;
        }

        setupManager.getClass();
        if (!probeConfig.skipProbe) {
            // In auto mode nothing is done once a probe has disabled it
            boolean skipAuto = Intrinsics.areEqual(setupManager.mode, "auto");
            boolean needsProbe = false;
            if (skipAuto) {
                synchronized (setupManager.lock) {
                    needsProbe = setupManager.state.status == ProbeState.DISABLED_BY_PROBE;
                }
            }
            if (!needsProbe) {
                // Each read of the probe state takes setupManager.lock separately, so the status
                // and the override value are two independent snapshots.
                Integer bperCandidate;
                synchronized (setupManager.lock) {
                    bperCandidate = setupManager.state.overrideValue;
                }
                // A set overrideValue leaves the rate untouched. Without one, a positive current
                // estimate is applied directly; otherwise any earlier probe job is taken out and
                // cancelled, and a PlaylistSyncJob is launched in its place.
                if (bperCandidate == null) {
                    float estimate = setupManager.currentEstimate().value;
                    if (estimate > 0.0f) {
                        setupManager.applyRate(probeConfig, estimate, 0);
                    } else {
                        Job job2 = (Job) setupManager.probeJob.getAndSet(null);
                        if (job2 != null) {
                            job2.cancel(null);
                        }
                        setupManager.probeJob.set(CoroutineScopes.launch(setupManager.scope, null, null, new PlaylistSyncJob(setupManager, probeConfig, null), 3));
                    }
                }
            }
        }

        restartProgressJob();

        Function0<?> playerController = this.playerState.errorListener;
        if (playerController != null) {
            playerController.invoke();
        }
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        player.getClass();
        // Maps each event flag present in the batch to a readable name, in the fixed order below
        // rather than the order the events arrived.
        ArrayList names = new ArrayList<>();
        if (events.contains(4)) {
            names.add("PLAYBACK_STATE");
        }
        if (events.contains(5)) {
            names.add("PLAY_WHEN_READY");
        }
        if (events.contains(3)) {
            names.add("IS_LOADING");
        }
        if (events.contains(10)) {
            names.add("PLAYER_ERROR");
        }
        if (events.contains(11)) {
            names.add("POSITION_DISCONTINUITY");
        }
        if (events.contains(2)) {
            names.add("TRACKS");
        }
        if (events.contains(1)) {
            names.add("MEDIA_ITEM");
        }
        if (events.contains(0)) {
            names.add("TIMELINE");
        }
        if (events.contains(13)) {
            names.add("COMMANDS");
        }
        if (events.contains(12)) {
            names.add("PARAMETERS");
        }
        if (events.contains(8)) {
            names.add("REPEAT_MODE");
        }
        if (events.contains(9)) {
            names.add("SHUFFLE");
        }
        if (events.contains(26)) {
            names.add("FIRST_FRAME");
        }
        if (events.contains(24)) {
            names.add("SURFACE_SIZE");
        }
        if (events.contains(25)) {
            names.add("VIDEO_SIZE");
        }
        if (events.contains(22)) {
            names.add("VOLUME");
        }
        if (events.contains(28)) {
            names.add("METADATA");
        }
        if (!names.isEmpty()) {
            String joined = "[" + TextUtils.join(", ", names) + "]";
        }
        this.playerState.getDebugInfo();
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int i) {
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                String.valueOf(i);
                break;
        }
        this.playerState.getDebugInfo();
        updatePosition((Integer) null);
    }



    /**
     * Replaces the ProgressTask coroutine in progressJob and cancels any previous one. It starts
     * on the first frame and on ready, and its job is cancelled on buffering, on an error, on
     * ended and in other states.
     */
    public final void restartProgressJob() {
        AtomicReference atomicReference = this.progressJob;
        Job job = (Job) atomicReference.get();
        if (job != null) {
            job.cancel(null);
        }
        ProgressTask raw = new ProgressTask(this, null);
        atomicReference.set(CoroutineScopes.launch(this.scope, null, null, raw, 3));
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                String.valueOf(i);
                break;
        }
        this.playerState.getDebugInfo();
        // The new state is passed explicitly, so the listener sees it rather than a value re-read
        // from the player.
        updatePosition(i);
        // Buffering (2): progress tracking stops, and a fresh BufferingTask goes into retryJob in
        // place of any earlier one.
        if (i == 2) {
            this.playerState.getDebugInfo();
            Job job = (Job) this.progressJob.get();
            if (job != null) {
                job.cancel(null);
            }
            Job job2 = (Job) this.retryJob.get();
            if (job2 != null) {
                job2.cancel(null);
            }
            this.retryJob.set(CoroutineScopes.launch(this.scope, null, null,
                    new BufferingTask(this, null), 3));
        } else if (i != 3) {
            // Ended (4): all three tasks stop. rendererListener receives the event, or, when it is
            // not set, the controller gets onPlaybackError with WatchdogEvents.endedOnLive.
            if (i == 4) {
                Job job3 = (Job) this.retryJob.get();
                if (job3 != null) {
                    job3.cancel(null);
                }
                Job job4 = (Job) this.progressJob.get();
                if (job4 != null) {
                    job4.cancel(null);
                }
                Job job5 = (Job) this.loadJob.get();
                if (job5 != null) {
                    job5.cancel(null);
                }
                Function0<?> playerController = this.playerState.rendererListener;
                if (playerController != null) {
                    playerController.invoke();
                } else {
                    this.playerState.onPlaybackError(WatchdogEvents.endedOnLive);
                }
            } else {
                // Any other state, such as idle (1), stops the buffering and progress tasks but
                // leaves loadJob running.
                Job job3 = (Job) this.retryJob.get();
                if (job3 != null) {
                    job3.cancel(null);
                }
                Job job4 = (Job) this.progressJob.get();
                if (job4 != null) {
                    job4.cancel(null);
                }
            }
        } else {
            // Ready (3): this handler's counter and the controller's retry counters both restart,
            // so the next failure on the same URL waits 1000 ms again. errorCallback then gets an
            // empty message, and progress tracking restarts.
            synchronized (this.retryLock) {
                this.retryCount = 0;
            }
            this.playerState.cancelRetries();
            this.playerState.retryCount = 0;
            this.playerState.retryWindowStart = 0;
            Function1<String, ?> callback = this.playerState.errorCallback;
            if (callback != null) {
                callback.invoke("");
            }
            restartProgressJob();
        }
    }

}
