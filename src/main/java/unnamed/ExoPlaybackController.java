/*
 * Owns one ExoPlayer at a time for playing stream URLs. initPlayer builds the player with a load
 * control sized from a buffer target, a track selector from the current settings state, and a
 * renderers factory whose decoder list skips blocked decoders. release tears the player down and
 * clears every field that points at it. playAuthorized checks the URL and device authorization,
 * records the URL and channel, and gives the player a media source that buildMediaSource picks by
 * content type. onPlaybackError retries within a per-window budget, in place or by rebuilding the
 * player for decoder errors, and defers the rest through scheduleRetry as a coroutine job kept in
 * pendingRetry. Playback calls do nothing until initPlayer has run, and release, like stop when a
 * player exists, cancels pending retries before touching the player.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.Window;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;

import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.SocketFactory;

/**
 * Controls a media3 player instance: builds media sources for a stream URL, applies track and
 * audio preferences, and retries playback after errors.
 */
public final class ExoPlaybackController {

    // region State tracking
    public volatile boolean firstFrameRendered;
    /**
     * True while the stream counts as live. It makes onPlaybackError give up without retrying, and
     * it makes buildMediaSource leave the HLS live configuration at its defaults.
     */
    public volatile boolean isLive;
    /**
     * The URL being played, set by playAuthorized and cleared by stop. onPlaybackError needs it
     * non-null to retry, and getDebugInfo shows only its first 160 characters.
     */
    public volatile String currentUrl;
    public volatile String currentChannel;
    // endregion

    // region Core player components
    public ExoPlayer player;
    /**
     * Built and set by initPlayer, and nulled by release; applyTrackPreferences does nothing while
     * it is null. selectTrack uses the selector the player reports rather than this field.
     */
    public DefaultTrackSelector trackSelector;
    // endregion

    // region Listeners
    public volatile Function2<Boolean, Integer, Unit> stateListener;
    /**
     * Gets user-facing error text: the not-authorized string when playAuthorized rejects a
     * request, or a player error message when starting or retrying throws.
     */
    public volatile Function1<String, Unit> errorCallback;
    /**
     * Gets error text alongside errorCallback when starting or retrying fails, but is not called
     * for the not-authorized rejection.
     */
    public volatile Function1<String, Unit> fallbackErrorCallback;
    public volatile Function0<Unit> rendererListener;
    public volatile Function2<Boolean, Integer, Unit> streamUpdateListener;
    public volatile Function3<Integer, Long, Long, Unit> sourceProvider;
    public volatile Function0<Unit> errorListener;
    /**
     * Receives the error text of a WatchdogEvent; returning true makes onPlaybackError drop the
     * event with no retry and no deferred retry.
     */
    public volatile Function1<String, Boolean> retryPredicate;
    // endregion

    public Window window;
    public SurfaceView surfaceView;
    /**
     * Copied from each new settings state by updatePlayerState, and read by initPlayer to choose
     * the forced device profile instead of hardware detection.
     */
    public boolean forceSafeProfile;
    /**
     * The sign chooses the mode. Positive seconds are a start offset for playbackInfo and for
     * starts without a position; negative seconds are a delay on bufferLoader; zero means neither.
     * initPlayer applies the value again to each new loader.
     */
    public volatile int seekOffsetSeconds;
    /**
     * Read for the name of the decoder in use and its rendered-buffer count. release clears it,
     * and its readers then fall back to null, zero or no snapshot.
     */
    public PlayerTrack playbackInfo;
    /**
     * Created fresh by each initPlayer and handed to the renderers factory; setSeekOffset writes
     * its delay and pending flag.
     */
    public BufferLoader bufferLoader;
    public boolean isInitialized;
    /**
     * Chosen by resolveDeviceProfile in each initPlayer; its safe-mode flag feeds the choice of
     * audio extension renderer mode.
     */
    public ProbeConfig deviceProfile;

    // region Retry logic
    public long lastRetryTime;
    /**
     * The retry fields hold SystemClock.elapsedRealtime milliseconds, where 0 means no attempt
     * yet. retryWindowStart opens a 120 s window in which retryCount counts attempts.
     */
    public long retryWindowStart;
    /**
     * Includes the attempt that overflowed the budget: onPlaybackError increments it before
     * comparing, so scheduleRetry can see it one above the limit and switch to waiting for the
     * window to end.
     */
    public int retryCount;
    // endregion

    public final Context appContext;
    public final CoroutineScope scope;
    /**
     * The last buffer target given to initPlayer, 30 s until then; releaseAndRetry rebuilds the
     * player with it.
     */
    public int targetBufferSeconds;
    /**
     * True when the output device reports more than two audio channels. It is computed once on
     * first read and kept. In AUTO mode a false value caps track selection at two channels.
     */
    public final Lazy shouldDownmix;
    public float volume;
    /**
     * Holds the coroutine job of the deferred retry launched by scheduleRetry. Because it is
     * swapped out with getAndSet before cancelling, each stored job is cancelled by at most one
     * caller.
     */
    public final AtomicReference pendingRetry;
    /**
     * Looked up by settings profile for blocked decoders; recordCodecSupport adds decoder names to
     * its entries map, keyed by profile, after decoder errors.
     */
    public final ArchiveStore codecCache;
    public final StateFactory trackStateFactory;
    public final IntWrapper codecSupportChecker;
    public final AutostartStateCodec mimeTypeResolver;
    /**
     * The source of all settings; updatePlayerState merges overrides into it and rebuilds
     * playerState from it.
     */
    public PlayerConfig playerConfig;
    /**
     * Derived state read by every player setup: decoder choices, audio mode, tunneling and
     * profile. This class replaces it whole through updatePlayerState and does not edit it.
     */
    public PlaybackSettingsState playerState;
    /**
     * Reads the player, selector, profile and URL through suppliers, so it follows each player
     * that initPlayer replaces; its snapshot is written under its lock.
     */
    public final PlayerController2 statsCollector;
    /**
     * Added as the player listener in initPlayer and removed in release. cancelRetries cancels its
     * four jobs, and its position polling is restarted after each start.
     */
    public final PlayerErrorHandler watchdog;
    public final Lazy streamSelectorLazy;
    public final Lazy trackSelectionLazy;
    public final Lazy dataSourceFactoryLazy;
    public final Lazy loadControlLazy;
    /**
     * Media usage with movie content type, passed to each new player in initPlayer.
     */
    public final AudioAttributes audioAttributes;

    /**
     * Only sets up fields and lazy factories; no player exists until initPlayer runs.
     */
    public ExoPlaybackController(Application application, CoroutineScope scope) {
        // Fails fast with a NullPointerException when application is null.
        application.getClass();
        this.appContext = application;
        this.scope = scope;
        this.targetBufferSeconds = 30;
        // Whether the audio output takes more than two channels.
        Function0<Boolean> downmixSupplier = () -> AudioCapabilities.getCapabilities(application, AudioAttributes.DEFAULT, null).getMaxChannelCount() > 2;
        this.shouldDownmix = LazyKt.lazy(downmixSupplier);
        this.volume = 1.0F;
        this.pendingRetry = new AtomicReference<>(null);
        this.codecCache = new ArchiveStore(6);
        this.trackStateFactory = new StateFactory(19);
        this.codecSupportChecker = new IntWrapper(25);
        this.mimeTypeResolver = new AutostartStateCodec(0);
        PlayerConfig config = new PlayerConfig();
        this.playerConfig = config;
        // The codec cache must exist before this line, because the initial state is derived from
        // its entry for the default profile.
        this.playerState = StateFactory.build(config, codecCache.lookup(config.profile));
        this.statsCollector = new PlayerController2(scope, () -> this.appContext, () -> this.player, () -> this.trackSelector, () -> this.deviceProfile, () -> this.currentUrl);
        this.watchdog = new PlayerErrorHandler(application, scope, this);
        // The HTTP source of the streams, the bandwidth meter, and the data sources built on them.
        Function0<DefaultHttpDataSource.Factory> streamSelectorSupplier = () -> new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(this.appContext, "TeamPlayer"))
                .setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true);
        // Built once on first use. The 8 s connect and read timeouts and the redirects between
        // http and https apply to every network load of all source types.
        this.streamSelectorLazy = LazyKt.lazy(streamSelectorSupplier);
        Function0<DefaultBandwidthMeter> trackSelectionSupplier = () -> DefaultBandwidthMeter.getSingletonInstance(this.appContext);
        this.trackSelectionLazy = LazyKt.lazy(trackSelectionSupplier);
        // DefaultDataSource serves local, asset and content URIs itself and hands network URIs to
        // the HTTP factory above, so resolving this lazy also resolves that one.
        Function0<DataSource.Factory> dataSourceSupplier = () -> new DefaultDataSource.Factory(this.appContext,
                (DataSource.Factory) this.streamSelectorLazy.getValue());
        this.dataSourceFactoryLazy = LazyKt.lazy(dataSourceSupplier);
        // The HLS extractors also take keyframes not marked as IDR, which many live TS streams need.
        Function0<HlsExtractorFactory> loadControlSupplier = () -> new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES, true);
        this.loadControlLazy = LazyKt.lazy(loadControlSupplier);
        this.audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
    }

    /**
     * Default-argument form of playAuthorized. Bit 8 of mask means retryIndex was omitted and
     * becomes null. The seek position is always -1, so playback starts at the seek offset or at
     * the stream's default position.
     */
    public static void playAuthorized$default(ExoPlaybackController controller, String url, String channel, Long retryIndex, int mask) {
        controller.playAuthorized(url, channel, -1L, (mask & 8) != 0 ? null : retryIndex);
    }

    /**
     * Example: -3 sets bufferLoader.delayMs to 3000 and playbackInfo's offset to 0, while 5 sets
     * the offset to 5000 and the delay to 0. Every branch marks the loader pending. Null targets
     * are skipped, so calling this before initPlayer only stores the seconds.
     */
    public final void setSeekOffset(int seconds) {
        seekOffsetSeconds = seconds;

        if (seconds > 0) {
            if (playbackInfo != null) {
                playbackInfo.seekOffsetMs = seconds * 1000L;
            }
            if (bufferLoader != null) {
                bufferLoader.delayMs = 0L;
                bufferLoader.pending = true;
            }
        } else if (seconds < 0) {
            if (playbackInfo != null) {
                playbackInfo.seekOffsetMs = 0L;
            }
            if (bufferLoader != null) {
                bufferLoader.delayMs = Math.max(0L, -seconds * 1000L);
                bufferLoader.pending = true;
            }
        } else {
            if (playbackInfo != null) {
                playbackInfo.seekOffsetMs = 0L;
            }
            if (bufferLoader != null) {
                bufferLoader.delayMs = 0L;
                bufferLoader.pending = true;
            }
        }
    }

    /**
     * Applies the current audio mode and tunneling to the live selector without rebuilding the
     * player. The channel cap is 2 for STEREO, and for AUTO when shouldDownmix is false; otherwise
     * the cap is lifted, which undoes an earlier stereo cap.
     */
    public final void applyTrackPreferences() {
        DefaultTrackSelector selector = this.trackSelector;
        if (selector == null) return;
        AudioMode mode = playerState.audioMode;
        boolean newDownmix = mode == AudioMode.STEREO || (mode == AudioMode.AUTO && !((Boolean) this.shouldDownmix.getValue()));

        DefaultTrackSelector.Parameters params = selector.getParameters();
        params.getClass();

        DefaultTrackSelector.Parameters.Builder builder = params.buildUpon();
        // When no track fits the device's capabilities, the selector still picks one rather than
        // none.
        builder.setExceedRendererCapabilitiesIfNecessary(true);
        builder.setTunnelingEnabled(playerState.tunneling);
        if (newDownmix) {
            builder.setMaxAudioChannelCount(2);
        } else {
            builder.setMaxAudioChannelCount(Integer.MAX_VALUE);
        }
        selector.setParameters(builder.build());
    }

    /**
     * The media source for url, by its content type: DASH, HLS, RTSP, or else progressive (media3's
     * own source factories, on this controller's data sources; no DRM).
     */
    public final MediaSource buildMediaSource(String url) {
        // Every source built here gets this manager, so protected content fails instead of
        // playing.
        DrmSessionManager drmScheme = DrmSessionManager.DRM_UNSUPPORTED;
        Uri uri = Uri.parse(url);
        String deviceInfo = Util.DEVICE_DEBUG_INFO;
        if (!TextUtils.isEmpty(null)) {
            Assertions.checkNotNull(null);
            throw null;
        }
        // inferContentType judges the URI by its extension or form: 0 is DASH, 2 HLS and 3 RTSP.
        // Any other value, Smooth Streaming's 1 included, takes the progressive branch.
        int streamType = Util.inferContentType(uri);
        if (streamType != 0) {
            if (streamType != 2) {
                if (streamType != 3) {
                    // Progressive stream
                    DataSource.Factory dataSourceFactory = (DataSource.Factory) this.dataSourceFactoryLazy.getValue();
                    ExtractorsFactory extractorsFactory = new ExtractorProvider();
                    // -1 keeps media3's default minimum retry count for progressive loads.
                    LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy(-1);
                    MediaItem mediaItem = MediaItem.fromUri(uri);
                    return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                            .setDrmSessionManagerProvider(item -> drmScheme)
                            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                            .createMediaSource(mediaItem);
                }
                // RTSP stream
                MediaItem mediaItem = MediaItem.fromUri(uri);
                String uriScheme = uri.getScheme();
                // The "rtspt" scheme asks for RTP over the RTSP TCP connection.
                boolean forceTcp = uriScheme != null && Ascii.equalsIgnoreCase("rtspt", uriScheme);
                return new RtspMediaSource.Factory().setForceUseRtpTcp(forceTcp).createMediaSource(mediaItem);
            }
            // HLS stream
            MediaItem.LiveConfiguration liveConfiguration = MediaItem.LiveConfiguration.UNSET;
            // When isLive is false, the minimum playback speed is pinned to 1.0, so live-edge
            // speed adjustment can speed playback up but never slow it down. With isLive true,
            // media3's defaults apply.
            if (!this.isLive) {
                liveConfiguration = new MediaItem.LiveConfiguration.Builder().setMinPlaybackSpeed(1.0F).build();
            }
            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setLiveConfiguration(liveConfiguration).build();
            DataSource.Factory dataSourceFactory = (DataSource.Factory) this.dataSourceFactoryLazy.getValue();
            HlsMediaSource.Factory hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory);
            HlsExtractorFactory extractorFactory = (HlsExtractorFactory) this.loadControlLazy.getValue();
            // If the lazy value yields null, the default extractor factory is used.
            if (extractorFactory == null) {
                extractorFactory = HlsExtractorFactory.DEFAULT;
            }
            // With chunkless preparation off, track formats come from loading media segments
            // rather than from the playlist alone. Playlist and segment loads retry at least 6
            // times before failing.
            return hlsMediaSource.setExtractorFactory(extractorFactory)
                    .setAllowChunklessPreparation(false)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(6))
                    .setDrmSessionManagerProvider(item -> drmScheme)
                    .createMediaSource(mediaItem);
        }
        // DASH stream
        DataSource.Factory dashDataSource = (DataSource.Factory) this.dataSourceFactoryLazy.getValue();
        // DASH uses media3's default extractors and default load error policy; only the data
        // source and DRM manager are set.
        return new DashMediaSource.Factory(dashDataSource)
                .setDrmSessionManagerProvider(item -> drmScheme)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Builds a one-line diagnostic of 17 key=value parts joined by ", ". Every player-derived
     * value reads as null or -1 when no player exists, for example "state=-1, playWhenReady=null".
     */
    public final String getDebugInfo() {
        ExoPlayer exo = this.player;
        Format videoFormat;
        if (exo != null) {
            videoFormat = exo.getVideoFormat();
        } else {
            videoFormat = null;
        }
        Format audioFormat;
        if (exo != null) {
            audioFormat = exo.getAudioFormat();
        } else {
            audioFormat = null;
        }
        String audio = "none";
        String video;
        if (videoFormat != null) {
            video = videoFormat.sampleMimeType + "/" + videoFormat.width + "x" + videoFormat.height + "@" + videoFormat.frameRate;
        } else {
            video = "none";
        }
        if (audioFormat != null) {
            audio = audioFormat.sampleMimeType + "/" + audioFormat.sampleRate + "Hz/" + audioFormat.channelCount + "ch";
        }
        // The blocked decoders shown come from the cache entry for the current profile, the same
        // set that selectDecoders leaves out for video.
        CodecInfo codecInfo = codecCache.lookup(playerState.profile);
        String url = currentUrl;
        String decoder = "null";
        String shortUrl = url != null ? StringsKt.take(url, 160) : "null";
        String channel = currentChannel;
        if (channel == null) {
            channel = "null";
        }
        int playbackState = exo != null ? exo.getPlaybackState() : -1;
        Boolean playWhenReady = exo != null ? Boolean.valueOf(exo.getPlayWhenReady()) : null;
        Boolean loading;
        if (exo != null) {
            loading = exo.isLoading();
        } else {
            loading = null;
        }
        long position = exo != null ? exo.getCurrentPosition() : -1L;
        long buffered;
        if (exo != null) {
            buffered = exo.getBufferedPosition();
        } else {
            buffered = -1L;
        }
        boolean firstFrame = firstFrameRendered;
        PlayerTrack info = this.playbackInfo;
        if (info != null) {
            String decoderName = info.decoderName;
            if (decoderName != null) {
                decoder = decoderName;
            }
        }
        PlayerTrack currentInfo = this.playbackInfo;
        long renderedBuffers = currentInfo != null ? currentInfo.renderedBuffers() : 0L;
        String[] parts = new String[17];
        PlaybackSettingsState state = playerState;
        String videoPolicy = state.videoDecoder.label;
        String audioPolicy = state.audioDecoder.label;
        String audioModeLabel = state.audioMode.label;
        boolean tunneling = state.tunneling;
        String scopeLabel = state.scope;
        Set blockedVideo = codecInfo.blockedDecoders;
        String trace = TextUtils.join(";", state.trace);
        parts[0] = "url=".concat(shortUrl);
        parts[1] = "channel=".concat(channel);
        parts[2] = "state=" + playbackState;
        parts[3] = "playWhenReady=" + playWhenReady;
        parts[4] = "loading=" + loading;
        parts[5] = "pos=" + position;
        parts[6] = "buffered=" + buffered;
        parts[7] = "firstFrame=" + firstFrame;
        parts[8] = "decoder=".concat(decoder);
        parts[9] = "renderedBuffers=" + renderedBuffers;
        parts[10] = "video=".concat(video);
        parts[11] = "audio=".concat(audio);
        parts[12] = new StringBuilder("policy=").append(videoPolicy).append("/").append(audioPolicy).append("/").append(audioModeLabel).toString();
        parts[13] = "tunneling=" + tunneling;
        parts[14] = "scope=".concat(scopeLabel);
        parts[15] = "blockedVideo=" + blockedVideo;
        parts[16] = "trace=".concat(trace);
        return TextUtils.join(", ", parts);
    }

    /** cancelRetries under the name the action references (ActionRunnable) call it by. */
    public final void cancelPendingCallbacks() {
        cancelRetries();
    }

    /** release under the name the action references (ActionRunnable) call it by. */
    public final void releasePlayer() {
        release();
    }

    /**
     * Cancels the watchdog's load, retry, progress and session jobs and the deferred retry. Each
     * reference is swapped to null before cancelling, so a second call finds nothing left to
     * cancel.
     */
    public final void cancelRetries() {
        PlayerErrorHandler st = this.watchdog;
        Job j0 = (Job) st.loadJob.getAndSet(null);
        if (j0 != null) j0.cancel(null);
        Job j1 = (Job) st.retryJob.getAndSet(null);
        if (j1 != null) j1.cancel(null);
        Job j2 = (Job) st.progressJob.getAndSet(null);
        if (j2 != null) j2.cancel(null);
        Job j3 = (Job) st.sessionJob.getAndSet(null);
        if (j3 != null) j3.cancel(null);
        Job j4 = (Job) this.pendingRetry.getAndSet(null);
        if (j4 != null) j4.cancel(null);
    }

    /**
     * Returns null until a player, playbackInfo and a video format all exist, so audio-only
     * playback never yields a snapshot. Each snapshot carries its reading time from
     * elapsedRealtime.
     */
    public final PlaybackSnapshot getPlaybackSnapshot() {
        ExoPlayer p = this.player;
        if (p == null) return null;
        PlayerTrack info = this.playbackInfo;
        if (info == null) return null;
        if (p.getVideoFormat() == null) return null;

        long elapsed = SystemClock.elapsedRealtime();
        return new PlaybackSnapshot(p.getCurrentPosition(), info.renderedBuffers(), info.firstFrameTime, elapsed, this.firstFrameRendered);
    }

    /**
     * Lists the audio tracks the device fully handles (group type 1 is audio, support 4 is
     * handled), each with its group and track index for selectTrack. Returns an empty list when
     * there is no player.
     */
    public final List getAudioTracks() {
        ExoPlayer p = this.player;
        if (p == null) return Collections.emptyList();
        Tracks groups = p.getCurrentTracks();
        groups.getClass();
        List<Tracks.Group> tg = groups.getGroups();
        ArrayList out = new ArrayList<>();

        Format fallbackFormat = p.getAudioFormat();
        int fallbackAudioChannels = fallbackFormat != null ? fallbackFormat.channelCount : -1;
        int count = tg.size();
        for (int i = 0; i < count; i++) {
            Tracks.Group group = tg.get(i);
            if (group.getType() != 1) continue;

            int childCount = group.length;
            for (int j = 0; j < childCount; j++) {
                if (group.getTrackSupport(j) != 4) continue;
                Format f = group.getTrackFormat(j);
                f.getClass();
                String rawLang = f.language;
                // The tag "und" and any tag containing "?" count as no language, so such tracks
                // get neither a language nor a display name.
                if (rawLang != null) {
                    boolean valid = true;
                    if (rawLang.equals("und")) valid = false;
                    if (valid && !rawLang.contains("?")) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                    if (!valid) rawLang = null;
                }

                // The name comes from the default locale with its first letter upper-cased; under
                // a French default locale, "de" gives "allemand", shown as "Allemand".
                String label = null;
                if (rawLang != null) {
                    String display = new Locale(rawLang).getDisplayLanguage();
                    display.getClass();
                    if (display.length() > 0) {
                        String first = String.valueOf(display.charAt(0));
                        first.getClass();
                        String upper = first.toUpperCase(Locale.ROOT);
                        upper.getClass();
                        display = upper + display.substring(1);
                    }

                    label = display;
                }

                String codec = null;
                if (f.sampleMimeType != null) {
                    // "audio/mp4a-latm" becomes "MP4A-LATM"; a MIME type without the prefix is
                    // only upper-cased.
                    codec = StringsKt.removePrefix(f.sampleMimeType, "audio/").toUpperCase(Locale.ROOT);
                    codec.getClass();
                }

                boolean selected = group.isTrackSelected(j);
                int streamChannels = f.channelCount;
                // An unknown count is borrowed from the player's current audio format only for the
                // selected track, since that format describes what is playing; other tracks stay
                // at -1.
                if (streamChannels <= 0) {
                    streamChannels = (selected && fallbackAudioChannels > 0) ? fallbackAudioChannels : -1;
                }

                String channelLabel = null;
                // Six or more channels all read "5.1", eight included; 3 to 5 read like "4ch"; -1
                // gives no label.
                if (streamChannels >= 6) {
                    channelLabel = "5.1";
                } else if (streamChannels == 2) {
                    channelLabel = "stereo";
                } else if (streamChannels == 1) {
                    channelLabel = "mono";
                } else if (streamChannels > 0) {
                    channelLabel = streamChannels + "ch";
                }

                out.add(new TrackInfo(i, j, rawLang, label, f.label, codec, channelLabel, streamChannels, selected));
            }
        }

        // When any track carries a label, only labelled tracks are offered
        if (!out.isEmpty()) {
            // The first labelled track found triggers one full pass that keeps the labelled tracks
            // in their original order. If no track has a label, the list is returned unchanged.
            Iterator iter = out.iterator();
            while (iter.hasNext()) {
                Object trackObj = iter.next();
                TrackInfo track = (TrackInfo) trackObj;
                String trackLabel = track.label;
                if (trackLabel != null && !StringsKt.isBlank(trackLabel)) {
                    ArrayList filtered = new ArrayList<>();
                    Iterator iter2 = out.iterator();
                    while (iter2.hasNext()) {
                        Object trackObj2 = iter2.next();
                        TrackInfo track2 = (TrackInfo) trackObj2;
                        String trackLabel2 = track2.label;
                        if (trackLabel2 != null && !StringsKt.isBlank(trackLabel2)) {
                            filtered.add(track2);
                        }
                    }
                    return filtered;
                }
            }
        }

        return out;
    }

    /**
     * Tears down any previous player and builds a new one from the current settings. It also
     * zeroes the retry fields, which is why releaseAndRetry saves and restores them around this
     * call.
     */
    public final void initPlayer(int bufferSeconds) {
        this.targetBufferSeconds = bufferSeconds;
        release();

        // Must run first: it refreshes playerState, which the selector, renderer mode and audio
        // attributes below read. It also refreshes forceSafeProfile, which picks the device
        // profile.
        PlaybackSettingsState state = updatePlayerState(null);

        PlayerController2 stats = this.statsCollector;
        // Stops any running stats job and resets the snapshot through its copy helper under the
        // collector's lock, so stats start over for the new player.
        Job statsJob = (Job) stats.statsJob.getAndSet(null);
        if (statsJob != null) {
            statsJob.cancel(null);
        }
        synchronized (stats.lock) {
            stats.snapshot = StatsSnapshot.copy(stats.snapshot, null, 0, null, 0L, 0, 3);
        }
        lastRetryTime = 0L;
        this.retryWindowStart = 0L;
        this.retryCount = 0;

        Regex legacyPattern = ChipsetPatterns.legacyMediatek;
        this.deviceProfile = resolveDeviceProfile(this.forceSafeProfile);

        // Example: 30 s gives min 30000, max 50000, 1500 to start and 3000 after a rebuffer. 2 s
        // is clamped to 5000, with 1000 and 3000. 200 s is clamped to 120000, and max equals it.
        // Max never drops below 50000.
        int minBufferMs = RangesKt.coerceIn(bufferSeconds * 1000, 5000, 120000);
        int maxBufferMs;
        if (minBufferMs < 50000) {
            maxBufferMs = 50000;
        } else {
            maxBufferMs = minBufferMs;
        }
        int bufferForPlaybackMs = minBufferMs > 5000 ? 1500 : 1000;
        int bufferForPlaybackAfterRebufferMs = RangesKt.coerceIn(minBufferMs - 1000, bufferForPlaybackMs, 3000);
        HashMap priority = new HashMap<>();
        priority.put(ProbeState.PRIMARY.key, 144179200);
        // These checks repeat the builder's own constraints. With the clamped values above they
        // always pass, since min is at least 5000 and both start thresholds are at most 3000.
        Assertions.checkArgument(bufferForPlaybackMs >= 0, "bufferForPlaybackMs cannot be less than 0");
        Assertions.checkArgument(bufferForPlaybackAfterRebufferMs >= 0, "bufferForPlaybackAfterRebufferMs cannot be less than 0");
        Assertions.checkArgument(minBufferMs >= bufferForPlaybackMs, "minBufferMs cannot be less than bufferForPlaybackMs");
        Assertions.checkArgument(minBufferMs >= bufferForPlaybackAfterRebufferMs, "minBufferMs cannot be less than bufferForPlaybackAfterRebufferMs");
        Assertions.checkArgument(maxBufferMs >= minBufferMs, "maxBufferMs cannot be less than minBufferMs");
        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        // media3 1.8.0 takes one set of durations and one byte target for the player (named by
        // the priority map's key).
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .setTargetBufferBytes((Integer) priority.get(ProbeState.PRIMARY.key))
                .setPrioritizeTimeOverSizeThresholds(false).build();

        // True in AUTO when the output reports two channels or fewer. Together with STEREO it caps
        // the selector at two channels and is passed on to the renderers factory and the
        // renderer-mode choice.
        boolean needDownmix = state.audioMode == AudioMode.AUTO && !((Boolean) this.shouldDownmix.getValue());

        DefaultTrackSelector selector = new DefaultTrackSelector(this.appContext);
        DefaultTrackSelector.Parameters params = selector.getParameters();
        params.getClass();
        DefaultTrackSelector.Parameters.Builder paramsBuilder = params.buildUpon();
        paramsBuilder.setExceedRendererCapabilitiesIfNecessary(true);
        paramsBuilder.setTunnelingEnabled(state.tunneling);
        if (state.audioMode == AudioMode.STEREO || needDownmix) {
            paramsBuilder.setMaxAudioChannelCount(2);
        }
        selector.setParameters(paramsBuilder.build());
        this.trackSelector = selector;

        AutostartStateCodec resolver = this.mimeTypeResolver;
        ProbeConfig profile = this.deviceProfile;
        if (profile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profile");
            throw null;
        }
        resolver.getClass();

        // Extension renderer modes are 0 off, 1 on and 2 prefer. Passthrough and HARDWARE keep
        // extensions off, and SOFTWARE prefers them. AUTO turns them on, ranked below platform
        // decoders, for a safe-mode profile or a two-channel output, and prefers them otherwise.
        int rendererMode;
        if (state.audioMode != AudioMode.PASSTHROUGH) {
            DecoderMode audioDecoder = state.audioDecoder;
            if (audioDecoder != DecoderMode.SOFTWARE) {
                if (audioDecoder == DecoderMode.HARDWARE) {
                    rendererMode = 0;
                } else if (profile.safeMode || needDownmix) {
                    rendererMode = 1;
                } else {
                    rendererMode = 2;
                }
            } else {
                rendererMode = 2;
            }
        } else {
            rendererMode = 0;
        }

        boolean needsDownmixForRenderer = state.audioMode == AudioMode.STEREO || needDownmix;
        BufferLoader audioProcessor = new BufferLoader();
        // Starts with an empty buffer; setSeekOffset at the end of this method sets its delay and
        // pending flag.
        audioProcessor.buffer = new byte[0];
        this.bufferLoader = audioProcessor;
        // The decoders are picked by the state's decoder choice, without the ones the codec cache
        // blocked.
        MediaCodecSelector frameCallback = this::selectDecoders;
        Context context = this.appContext;
        DefaultRenderersFactory renderersFactory = new RendererFactory(needsDownmixForRenderer, audioProcessor, frameCallback, this, context);
        renderersFactory.setExtensionRendererMode(rendererMode);
        // With fallback enabled, a decoder that fails to initialise gives way to the next one
        // selectDecoders offered; asynchronous buffer queueing is forced off.
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.forceDisableMediaCodecAsynchronousQueueing();

        ExoPlayer.Builder builder2 = new ExoPlayer.Builder(this.appContext);
        builder2.setRenderersFactory(renderersFactory);
        DefaultTrackSelector currentSelector = this.trackSelector;
        currentSelector.getClass();
        builder2.setTrackSelector(currentSelector);
        builder2.setLoadControl(loadControl);
        // The built player also had its thread priority set to Integer.MIN_VALUE: media3 1.8.0's
        // builder has no such setting.

        ExoPlayer exoplayer = builder2.build();
        // The player holds no wake lock or Wi-Fi lock.
        exoplayer.setWakeMode(C.WAKE_MODE_NONE);

        // The player manages audio focus itself except in passthrough mode.
        exoplayer.setAudioAttributes(this.audioAttributes, playerState.audioMode != AudioMode.PASSTHROUGH);
        exoplayer.setPlayWhenReady(true);
        exoplayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        PlayerErrorHandler handler = this.watchdog;
        handler.getClass();
        // The watchdog receives player events from here until release removes it.
        exoplayer.addListener(handler);
        this.player = exoplayer;

        SurfaceView surface = this.surfaceView;
        if (surface != null) {
            exoplayer.setVideoSurfaceView(surface);
        }

        // Reapplies the stored offset, so the new bufferLoader gets the delay and pending flag the
        // current seekOffsetSeconds calls for.
        setSeekOffset(this.seekOffsetSeconds);
    }

    /**
     * Picks a named profile from lower-cased build strings, reading null as empty. The streamer
     * check runs first, so it wins even when the MediaTek tests also match; then come MediaTek,
     * Amlogic and NVIDIA, else generic. Only the forced profile sets the last two flags. The
     * MediaTek, Amlogic and streamer profiles share 8000 and true, while NVIDIA and generic share
     * 5000 and false.
     */
    private ProbeConfig resolveDeviceProfile(boolean forceSafe) {
        if (forceSafe) {
            return new ProbeConfig("forced-mediatek-safe", 8000L, true, true, true);
        } else {
            String hardwareRaw = Build.HARDWARE;
            if (hardwareRaw == null) hardwareRaw = "";
            hardwareRaw = hardwareRaw.toLowerCase(Locale.ROOT);
            hardwareRaw.getClass();
            String boardRaw = Build.BOARD;
            if (boardRaw == null) boardRaw = "";
            boardRaw = boardRaw.toLowerCase(Locale.ROOT);
            boardRaw.getClass();
            String modelRaw = Build.MODEL;
            if (modelRaw == null) modelRaw = "";
            modelRaw = modelRaw.toLowerCase(Locale.ROOT);
            modelRaw.getClass();
            String brandRaw = Build.BRAND;
            if (brandRaw == null) brandRaw = "";
            brandRaw = brandRaw.toLowerCase(Locale.ROOT);
            brandRaw.getClass();
            // The legacy test only changes the name of the MediaTek profile.
            boolean legacyChipset = (ChipsetPatterns.legacyMediatek.matches(hardwareRaw) || ChipsetPatterns.legacyMediatekAlt.matches(hardwareRaw));
            Regex mediatekPattern = ChipsetPatterns.mediatek;
            boolean mediatekChipset = (mediatekPattern.matches(hardwareRaw) || mediatekPattern.matches(boardRaw) || hardwareRaw.contains("mediatek") || boardRaw.contains("mediatek") || modelRaw.contains("mediatek"));
            boolean amlogicChipset = (hardwareRaw.contains("amlogic") || boardRaw.contains("amlogic") || ChipsetPatterns.amlogic.matches(modelRaw) || modelRaw.contains("a311d"));
            boolean googleTvStreamer = hardwareRaw.contains("mt8696") || modelRaw.contains("google tv streamer");
            if (googleTvStreamer) {
                return new ProbeConfig("google-tv-streamer", 8000L, true, false, false);
            } else if (mediatekChipset) {
                return new ProbeConfig(legacyChipset ? "mediatek-legacy" : "mediatek-pentonic", 8000L, true, false, false);
            } else if (amlogicChipset) {
                return new ProbeConfig("amlogic", 8000L, true, false, false);
            } else {
                boolean nvidiaDevice = (hardwareRaw.contains("tegra") || brandRaw.contains("nvidia"));
                return nvidiaDevice ?
                        new ProbeConfig("nvidia", 5000L, false, false, false) : new ProbeConfig("generic", 5000L, false, false, false);
            }
        }
    }

    /**
     * After a decoder error, adds the decoder in use to the codec cache entry for the current
     * profile, but only for AVC video on a non-software decoder. The entry's flag is ORed with
     * whether the decoder choice allows software, so it never turns from true back to false.
     * Nothing is written without a decoder name.
     */
    public final void recordCodecSupport(WatchdogEvent event) {
        if (!event.decoderError) return;

        ExoPlayer exo = this.player;
        String mimeType;
        if (exo != null) {
            Format format = exo.getVideoFormat();
            if (format != null) {
                mimeType = format.sampleMimeType;
            } else {
                mimeType = null;
            }
        } else {
            mimeType = null;
        }
        PlayerTrack info = this.playbackInfo;
        if (info == null) return;
        String decoderName = info.decoderName;
        if (decoderName == null) return;

        ArchiveStore store = this.codecCache;
        PlaybackSettingsState state = this.playerState;
        PlayerConfigUpdate profile = state.profile;
        boolean softwareAllowed = state.videoDecoder != DecoderMode.HARDWARE;
        LinkedHashMap cache = (LinkedHashMap) store.entries;
        profile.getClass();
        if ("video/avc".equalsIgnoreCase(mimeType) && !CoroutineScopes.isSoftwareDecoder(decoderName)) {
            String profileId = profile.key();
            CodecEntry entry = (CodecEntry) cache.get(new CodecKey(profileId));
            if (entry == null) {
                entry = new CodecEntry();
            }
            boolean safeEnabled = entry.safe;
            Set base = entry.decoders;

            // Skips the write when the decoder is already listed and the flag already equals
            // softwareAllowed.
            if (!base.contains(decoderName) || safeEnabled != softwareAllowed) {
                CodecKey key = new CodecKey(profileId);
                // A new set is built instead of editing the stored one; it keeps insertion order
                // and puts the new name last.
                LinkedHashSet updated = new LinkedHashSet<>(MapsKt.mapCapacity(base.size() + 1));
                updated.addAll(base);
                updated.add(decoderName);
                cache.put(key, new CodecEntry(updated, safeEnabled || softwareAllowed));
                String scopeLabel = this.playerState.scope;
            }
        }
    }

    /**
     * Starts url on the existing player at seekTimeMs; a negative value means the seek offset or
     * the default position. A null retryIndex marks a fresh start that resets the retry budget,
     * while a non-null one keeps it. Without a player, the fields are updated but nothing plays.
     */
    public final void playAuthorized(String url, String channel, long seekTimeMs, Long retryIndex) {
        url.getClass();
        // The URL and channel being played; then, for a new start (no retry index), a fresh retry
        // window and budget; then no first frame yet and no deferred retry left.
        Function0 startRequest = () -> {
            this.currentUrl = url;
            this.currentChannel = channel;
            return Unit.INSTANCE;
        };
        Function0 startState = () -> {
            if (retryIndex == null) {
                this.lastRetryTime = 0L;
                this.retryWindowStart = 0L;
                this.retryCount = 0;
            }
            return Unit.INSTANCE;
        };
        Function0 resetAction = () -> {
            this.firstFrameRendered = false;
            Job deferred = (Job) this.pendingRetry.getAndSet(null);
            if (deferred != null) deferred.cancel(null);
            return Unit.INSTANCE;
        };
        Context c = this.appContext;
        c.getClass();
        boolean blankUrl = StringsKt.isBlank(url);
        // Rejected when the URL is blank and no retry index was given, or otherwise when
        // DeviceChecker reports the device unauthorized. A blank URL with a retry index goes on to
        // the authorization check.
        if (blankUrl && retryIndex == null || StringsKt.isBlank(url) && retryIndex == null ? true : !DeviceChecker.isAuthorized(c)) {
            Function1<String, Unit> err = this.errorCallback;
            if (err != null) {
                String msg = this.appContext.getString(com.example.teamplayer.R.string.error_not_authorized);
                msg.getClass();
                err.invoke(msg);
            }
            return;
        }

        // The state updates run before the player is touched, so anything reading these fields
        // during the start sees the new URL, a cleared first-frame flag and no deferred retry.
        Function0[] prepareActions = new Function0[]{startRequest, startState, resetAction};
        for (Function0 action : prepareActions) {
            action.invoke();
        }

        ExoPlayer p = this.player;
        if (p != null) {
            try {
                // The order is stop, set the source without preparing, then prepare and play
                // explicitly, then restart the watchdog's position polling. An exception at any
                // step skips the rest.
                Function0[] actions = new Function0[]{() -> { p.stop(); return Unit.INSTANCE; }, () -> { startAtPosition(p, seekTimeMs, url, false); return Unit.INSTANCE; }, () -> { p.prepare(); return Unit.INSTANCE; }, () -> { p.play(); return Unit.INSTANCE; }, () -> { this.watchdog.startPositionPolling(); return Unit.INSTANCE; }};
                for (Function0 action : actions) {
                    action.invoke();
                }
            } catch (Exception ex) {
                // Both callbacks get the exception's message. Without a message, the fallback gets
                // the player_error string and errorCallback gets "Playback error".
                Function1<String, Unit> fallback = this.fallbackErrorCallback;
                if (fallback != null) {
                    String msg = ex.getLocalizedMessage();
                    if (msg == null) {
                        msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
                        msg.getClass();
                    }
                    fallback.invoke(msg);
                }
                Function1<String, Unit> err = this.errorCallback;
                if (err != null) {
                    String msg = ex.getLocalizedMessage();
                    if (msg == null) msg = "Playback error";
                    err.invoke(msg);
                }
            }
        }
    }

    /**
     * Starts url as channel from positionMs (null: no resume point), through playAuthorized and its
     * check.
     */
    public final void startPlayback(String url, String channel, Long positionMs) {
        playAuthorized(url, channel, positionMs != null ? positionMs : -1L, null);
    }

    /**
     * Used for decoder errors, where the whole player and its renderers are replaced. initPlayer
     * runs release again and zeroes the retry fields, so they are copied and restored, and this
     * retry still counts against the current window.
     */
    public final void releaseAndRetry(long seekTimeMs, String url) {
        // Release, build a new player (keeping the current retry window and budget), and start url
        // on it at seekTimeMs.
        Function0[] actions = new Function0[]{() -> { release(); return Unit.INSTANCE; }, () -> { long lastRetry = this.lastRetryTime; long windowStart = this.retryWindowStart; int retries = this.retryCount; initPlayer(this.targetBufferSeconds); this.lastRetryTime = lastRetry; this.retryWindowStart = windowStart; this.retryCount = retries; return Unit.INSTANCE; }, () -> { ExoPlayer fresh = this.player; if (fresh != null) { startAtPosition(fresh, seekTimeMs, url, true); this.watchdog.startPositionPolling(); } return Unit.INSTANCE; }};
        for (Function0 action : actions) {
            action.invoke();
        }
    }

    /**
     * Still cancels retries and clears the fields when no player exists; only the player calls are
     * skipped.
     */
    public final void release() {
        cancelRetries();

        ExoPlayer exo = this.player;
        if (exo != null) {
            // media3's ExoPlayer: the surface is cleared, the watchdog removed, and the player
            // released (its locks, receivers, playback thread and listeners with it).
            exo.clearVideoSurface();
            exo.removeListener(this.watchdog);
            exo.release();
        }

        // With these cleared, getAudioTracks, selectTrack, applyTrackPreferences and
        // getPlaybackSnapshot return early until initPlayer runs again.
        this.player = null;
        this.trackSelector = null;
        this.playbackInfo = null;
        this.bufferLoader = null;
    }

    /**
     * Does nothing when the predicate suppresses the error, the stream is live or no URL is set.
     * Attempts must be at least 5 s apart for decoder errors and 25 s apart for others. A 120 s
     * window allows 8 or 3 attempts; anything earlier or beyond goes to scheduleRetry.
     */
    public final void onPlaybackError(WatchdogEvent event) {
        event.getClass();
        Function1<String, Boolean> predicate = this.retryPredicate;
        boolean suppressed = predicate != null && ((Boolean) predicate.invoke(event.error)).booleanValue();
        boolean live = this.isLive;
        if (suppressed || live) return;
        String url = this.currentUrl;
        if (url == null) return;

        this.firstFrameRendered = false;
        long now = SystemClock.elapsedRealtime();
        boolean decoderError = event.decoderError;
        long minInterval = decoderError ? 5000L : 25000L;
        if (now - this.lastRetryTime < minInterval) {
            scheduleRetry(url, event);
            return;
        }
        long windowStart = this.retryWindowStart;
        long startPosition = 0L;
        // Example: a first error at 200000 opens the window there, and the count becomes 1.
        // Non-decoder errors at 230000 and 260000 pass the 25 s gap and count 2 and 3. One at
        // 290000 counts 4 and is deferred.
        if (windowStart == 0L || now - windowStart > 120000L) {
            this.retryWindowStart = now;
            this.retryCount = 0;
        }
        if (++this.retryCount > (decoderError ? 8 : 3)) {
            scheduleRetry(url, event);
            return;
        }
        // An outstanding deferred retry is cancelled because this attempt replaces it. The
        // reference keeps the cancelled job, which scheduleRetry sees as inactive.
        Job pending = (Job) this.pendingRetry.get();
        if (pending != null) {
            pending.cancel(null);
        }
        // Stamped before the attempt, so an error raised right after the restart falls under the
        // minimum interval and is deferred.
        this.lastRetryTime = now;
        PlayerController2 stats = this.statsCollector;
        stats.getClass();
        Intrinsics.areEqual(stats.audioReason, "auto");
        // A retry happens only while the same URL is still current and a player exists; otherwise
        // the event is dropped.
        if (Intrinsics.areEqual(this.currentUrl, url)) {
            ExoPlayer exo = this.player;
            if (exo != null) {
                // keepPosition is 1 for non-live, which selects the identity function below, and a
                // negative position becomes 0. For live it is 0, which selects the second function
                // and maps -1 to C.TIME_UNSET.
                int keepPosition = this.isLive ? 0 : 1;
                long position = exo.getCurrentPosition();
                if (keepPosition != 0) {
                    if (position >= 0L) {
                        startPosition = position;
                    }
                } else {
                    startPosition = -1L;
                }
                // A kept position resumes there; none (-1) starts at the stream's default position.
                long resumePosition = ((Number) (new Function1[]{(Function1<Long, Long>) value -> value, (Function1<Long, Long>) value -> value >= 0L ? value : C.TIME_UNSET})[keepPosition ^ 1].invoke(startPosition)).longValue();
                try {
                    // The codec cache is updated first, so playerState is rebuilt from the entry
                    // just written before the restart.
                    recordCodecSupport(event);
                    updatePlayerState(null);
                    exo.getCurrentPosition();
                    exo.getBufferedPosition();
                    // Decoder errors replace the whole player. Other errors restart the existing
                    // player through PlaybackRestarter, with callbacks that clear the first-frame
                    // flag, rebind the surface, set and prepare the source, report failure and
                    // resume polling.
                    if (event.decoderError) {
                        releaseAndRetry(resumePosition, url);
                        return;
                    }
                    PlaybackRestarter.restart(exo, resumePosition, () -> { this.firstFrameRendered = false; return Unit.INSTANCE; },
                            (Function1<ExoPlayer, Unit>) player -> { resetVideoSurfaceBinding(player); return Unit.INSTANCE; },
                            (Function2<ExoPlayer, Long, Unit>) (player, resumeAt) -> { startAtPosition(player, resumeAt, url, true); return Unit.INSTANCE; },
                            (Function1<Exception, Unit>) failure -> { reportPlayerError(); return Unit.INSTANCE; },
                            () -> { this.watchdog.startPositionPolling(); return Unit.INSTANCE; });
                    return;
                } catch (Exception e) {
                    Function1<String, Unit> fallback = this.fallbackErrorCallback;
                    if (fallback != null) {
                        String msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
                        msg.getClass();
                        fallback.invoke(msg);
                    }
                    Function1<String, Unit> err = this.errorCallback;
                    if (err != null) {
                        String msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
                        msg.getClass();
                        err.invoke(msg);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Merges optional overrides into playerConfig, rebuilds playerState from the config and the
     * codec cache entry for its profile, and then pushes the probe state, channel code, audio
     * reason and cast flag to the stats collector. A running player picks up the new state through
     * applyTrackPreferences or the next initPlayer.
     */
    public final PlaybackSettingsState updatePlayerState(PlayerConfigUpdate overrides) {
        if (overrides != null) {
            playerConfig = playerConfig.withProfile(overrides);
        }
        StateFactory factory = this.trackStateFactory;
        PlayerConfig config = playerConfig;
        CodecInfo codecInfo = codecCache.lookup(config.profile);
        factory.getClass();
        PlaybackSettingsState state = StateFactory.build(config, codecInfo);
        playerState = state;
        this.forceSafeProfile = state.forceSafeProfile;

        PlayerController2 st = this.statsCollector;
        ProbeState probeState = state.probeState;
        int channelsCode = state.channelsCode;
        String audioReason = state.audioReason;
        boolean cast = state.cast;

        st.getClass();
        probeState.getClass();
        synchronized (st.lock) {
            // The snapshot is swapped through its copy helper under the collector's lock.
            // audioReason and cast are written afterwards, outside the lock.
            st.snapshot = StatsSnapshot.copy(st.snapshot, probeState, channelsCode, null, 0L, 0, 28);
        }
        st.audioReason = audioReason;
        st.cast = cast;

        return playerState;
    }

    /**
     * Launches one delayed RetryTask in scope and stores its job; while an active one is pending,
     * the new error is dropped. Over budget, it waits until 5 s after the window ends, and at
     * least 30 s. Within budget, it waits until 250 ms past the minimum interval since the last
     * attempt, and at least 750 ms.
     */
    public final void scheduleRetry(String urlToRetry, WatchdogEvent error) {
        AtomicReference reference = this.pendingRetry;
        Job pending = (Job) reference.get();
        if (pending != null && pending.isActive()) return;

        long now = SystemClock.elapsedRealtime();
        int retries = this.retryCount;
        long windowStart = this.retryWindowStart;
        long lastRetry = this.lastRetryTime;
        error.getClass();
        boolean decoderError = error.decoderError;
        long delayMs;
        int maxRetries = decoderError ? 8 : 3;
        // Example: with the window opened at 100000 and now at 150000, 100000+120000-150000+5000 =
        // 75000 ms. For a non-decoder error within budget, with the last attempt at 100000 and now
        // at 110000, 125000-110000+250 = 15250 ms. At 130000 that sum is negative, so 750 is used.
        if (retries > maxRetries) {
            // Wait until the retry window has passed
            long windowEnd = windowStart + 120000L;
            delayMs = windowEnd - now + 5000L;
            if (delayMs < 30000L) {
                delayMs = 30000L;
            }
        } else {
            long minInterval = decoderError ? 5000L : 25000L;
            long nextAttempt = minInterval + lastRetry;
            delayMs = nextAttempt - now + 250L;
            if (delayMs < 750L) {
                delayMs = 750L;
            }
        }
        RetryTask task = new RetryTask(delayMs, this, urlToRetry, error, null);
        // The job is stored so that cancelRetries and the next in-place attempt can cancel it.
        reference.set(CoroutineScopes.launch(this.scope, null, null, task, 3));
    }

    /**
     * Forces one track in the group at groupIndex; both indices refer to the player's current
     * groups, as getAudioTracks reports them. With no player or an index out of range, the
     * selection stays unchanged.
     */
    public final void selectTrack(int groupIndex, int trackIndex) {
        ExoPlayer exo = this.player;

        if (exo == null) return;
        DefaultTrackSelector selector = (DefaultTrackSelector) exo.getTrackSelector();
        Tracks trackGroups = exo.getCurrentTracks();
        trackGroups.getClass();
        List<Tracks.Group> mediaTracks = trackGroups.getGroups();

        int size = mediaTracks.size();
        if (groupIndex < 0) return;
        if (groupIndex >= size) return;

        Tracks.Group selectedGroup = mediaTracks.get(groupIndex);
        int groupLength = selectedGroup.length;
        if (trackIndex < 0) return;
        if (trackIndex >= groupLength) return;

        DefaultTrackSelector.Parameters currentParams = selector.getParameters();
        currentParams.getClass();

        DefaultTrackSelector.Parameters.Builder paramsBuilder = currentParams.buildUpon();
        TrackSelectionOverride override = new TrackSelectionOverride(selectedGroup.getMediaTrackGroup(), ImmutableList.of(trackIndex));
        TrackGroup key = override.mediaTrackGroup;
        int trackType = key.type;
        // Drop existing overrides for the same track type
        paramsBuilder.clearOverridesOfType(trackType);
        // Afterwards only one override exists per track type, so a new audio pick replaces the
        // previous audio choice but keeps overrides for other types.
        paramsBuilder.addOverride(override);

        DefaultTrackSelector.Parameters newParams = paramsBuilder.build();
        selector.getClass();
        DefaultTrackSelector.Parameters current = selector.getParameters();
        boolean changed = !newParams.equals(selector.getParameters());

        // The player sets them on its selector and notifies its listeners, only when the
        // parameters actually changed.
        if (changed) {
            exo.setTrackSelectionParameters(newParams);
        }
    }

    /**
     * Picks by exact language and label first, then by language alone, taking the first match in
     * list order. Does nothing with one or no audio tracks, with no match, or when the match is
     * already selected. A null language throws a NullPointerException.
     */
    public final void selectAudioTrack(String language, String label) {
        language.getClass();
        List tracks = getAudioTracks();
        if (tracks.size() <= 1) return;

        Object selected = null;
        Iterator iter;

        if (label != null) {
            iter = tracks.iterator();
            while (iter.hasNext()) {
                Object trackObj = iter.next();
                TrackInfo track = (TrackInfo) trackObj;
                if (Intrinsics.areEqual(track.language, language) && Intrinsics.areEqual(track.label, label)) {
                    selected = trackObj;
                    break;
                }
            }
        }

        if (selected == null) {
            iter = tracks.iterator();
            while (iter.hasNext()) {
                Object trackObj2 = iter.next();
                TrackInfo track2 = (TrackInfo) trackObj2;
                if (Intrinsics.areEqual(track2.language, language)) {
                    selected = trackObj2;
                    break;
                }
            }
        }

        if (selected != null) {
            TrackInfo info = (TrackInfo) selected;
            if (!info.selected) {
                selectTrack(info.groupIndex, info.trackIndex);
            }
        }
    }

    /**
     * True only when a named decoder is in use that CoroutineScopes.isSoftwareDecoder does not
     * class as software, the video decoder choice is not SOFTWARE, and the current video MIME type
     * maps to AVC. False when there is no decoder name.
     */
    public final boolean needsAvcFallback() {
        ExoPlayer exo = this.player;
        String decoderName = null;
        String mimeType;
        if (exo != null) {
            Format format = exo.getVideoFormat();
            if (format != null) {
                mimeType = format.sampleMimeType;
            } else {
                mimeType = null;
            }
        } else {
            mimeType = null;
        }

        PlayerTrack info = this.playbackInfo;
        if (info != null) {
            decoderName = info.decoderName;
        }

        IntWrapper checker = this.codecSupportChecker;
        PlaybackSettingsState st = this.playerState;
        checker.getClass();
        st.getClass();

        if (decoderName != null && !CoroutineScopes.isSoftwareDecoder(decoderName) && st.videoDecoder != DecoderMode.SOFTWARE) {
            CodecType.Companion.getClass();
            if (AutostartStateCodec.codecTypeOf(mimeType) == CodecType.AVC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives p the media source of url, starting at positionMs, or, without one (negative), at the
     * start offset when one is set, else at the stream's default position; prepares it if asked.
     */
    private void startAtPosition(ExoPlayer p, long positionMs, String url, boolean prepare) {
        // Example: -1 with seekOffsetSeconds at 90 starts at 90000 ms; 0 starts at the beginning,
        // since zero counts as a position.
        long startMs = positionMs >= 0L ? positionMs
                : (this.seekOffsetSeconds > 0 ? this.seekOffsetSeconds * 1000L : C.TIME_UNSET);
        p.setMediaSource(buildMediaSource(url), startMs);
        // playAuthorized passes false because it calls prepare itself; both retry paths pass true.
        if (prepare) {
            p.prepare();
        }
    }

    /** Detaches the player's video output and attaches the surface view again, if there is one. */
    public final void resetVideoSurfaceBinding(ExoPlayer exo) {
        exo.clearVideoSurface();
        SurfaceView surface = this.surfaceView;
        if (surface != null) {
            exo.setVideoSurfaceView(surface);
        }
    }

    /** The player_error text to both error callbacks. */
    private void reportPlayerError() {
        String msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
        Function1<String, Unit> fallback = this.fallbackErrorCallback;
        if (fallback != null) {
            fallback.invoke(msg);
        }
        Function1<String, Unit> err = this.errorCallback;
        if (err != null) {
            err.invoke(msg);
        }
    }

    /**
     * The decoders for mimeType by the state's decoder choice: only software ones for SOFTWARE,
     * only hardware ones for HARDWARE, all for AUTO; video decoders the codec cache blocked for
     * this profile are left out. When the choice leaves none, all are offered.
     */
    private List<MediaCodecInfo> selectDecoders(String mimeType, boolean requiresSecureDecoder,
            boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> all = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder,
                requiresTunnelingDecoder);
        PlaybackSettingsState state = this.playerState;
        boolean audio = MimeTypes.isAudio(mimeType);
        DecoderMode mode = audio ? state.audioDecoder : state.videoDecoder;
        // Blocking applies only to video; audio decoders are filtered by the decoder mode alone.
        Set blocked = audio ? Collections.emptySet() : codecCache.lookup(state.profile).blockedDecoders;
        ArrayList<MediaCodecInfo> chosen = new ArrayList<>();
        for (MediaCodecInfo info : all) {
            if (blocked.contains(info.name)) continue;
            if (mode == DecoderMode.SOFTWARE && !info.softwareOnly) continue;
            if (mode == DecoderMode.HARDWARE && info.softwareOnly) continue;
            chosen.add(info);
        }
        return chosen.isEmpty() ? all : chosen;
    }

    /**
     * Unlike release, leaves the player built, so a later playAuthorized can start on it again.
     * With no player it does nothing at all, not even cancel retries.
     */
    public final void stop() {
        ExoPlayer exo = this.player;
        if (exo != null) {
            // Retries are cancelled first, so a pending retry cannot restart playback after the
            // stop. The player is paused, stopped and emptied; then nothing counts as playing.
            Function0[] actions = new Function0[]{() -> { cancelRetries(); return Unit.INSTANCE; }, () -> { this.firstFrameRendered = false; return Unit.INSTANCE; }, () -> { exo.pause(); return Unit.INSTANCE; }, () -> { exo.stop(); return Unit.INSTANCE; }, () -> { exo.clearMediaItems(); return Unit.INSTANCE; }, () -> { this.currentUrl = null; this.currentChannel = null; return Unit.INSTANCE; }};
            for (Function0 action : actions) {
                action.invoke();
            }
        }
    }
}
