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

import androidx.media3.exoplayer.dash.DashMediaSource$Factory;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;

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
     * This is read when an HLS source is built and when an error arrives. Live streams are never
     * auto-retried here.
     */
    public volatile boolean isLive;
    public volatile String currentUrl;
    public volatile String currentChannel;
    // endregion

    // region Core player components
    public PlayerSession player;
    public TrackSelectorWrapper trackSelector;
    // endregion

    // region Listeners
    public volatile StreamListener stateListener;
    public volatile ErrorCallback errorCallback;
    public volatile ErrorCallback fallbackErrorCallback;
    public volatile PlayerController rendererListener;
    public volatile StreamListener streamUpdateListener;
    public volatile ControllerCallback sourceProvider;
    public volatile PlayerController errorListener;
    public volatile ToastPresenter retryPredicate;
    // endregion

    public Window window;
    public SurfaceView surfaceView;
    public boolean forceSafeProfile;
    /**
     * A positive value is a start offset in seconds. A negative value is a buffer delay of that
     * many seconds.
     */
    public volatile int seekOffsetSeconds;
    public PlayerTrack playbackInfo;
    public BufferLoader bufferLoader;
    public boolean isInitialized;
    public ProbeConfig deviceProfile;

    // region Retry logic
    public long lastRetryTime;
    public long retryWindowStart;
    public int retryCount;
    // endregion

    public final Context appContext;
    public final CoroutineScopeHolder scope;
    public int targetBufferSeconds;
    public final LazyValue shouldDownmix;
    public float volume;
    public final AtomicReference pendingRetry;
    public final ArchiveStore codecCache;
    public final StateFactory trackStateFactory;
    public final IntWrapper codecSupportChecker;
    public final AutostartStateCodec mimeTypeResolver;
    public PlayerConfig playerConfig;
    public PlayerState playerState;
    public final PlayerController2 statsCollector;
    public final PlayerErrorHandler watchdog;
    public final LazyValue streamSelectorLazy;
    public final LazyValue trackSelectionLazy;
    public final LazyValue dataSourceFactoryLazy;
    public final LazyValue loadControlLazy;
    public final RetryBackoff retryBackoff;

    public ExoPlaybackController(Application application, CoroutineScopeHolder scope) {
        application.getClass();
        this.appContext = application;
        this.scope = scope;
        this.targetBufferSeconds = 30;
        ValueSupplier downmixSupplier = new ValueSupplier(7);
        this.shouldDownmix = new LazyValue(downmixSupplier);
        this.volume = 1.0F;
        this.pendingRetry = new AtomicReference<>(null);
        this.codecCache = new ArchiveStore(6);
        this.trackStateFactory = new StateFactory(19);
        this.codecSupportChecker = new IntWrapper(25);
        this.mimeTypeResolver = new AutostartStateCodec(0);
        PlayerConfig config = new PlayerConfig(false, null, 0, null, false, null, false, false, null, null, 4095);
        this.playerConfig = config;
        // The state is built from the default config up front, so playerState is never null, even
        // before initPlayer.
        this.playerState = StateFactory.build(config, codecCache.lookup(config.profile));
        this.statsCollector = new PlayerController2(scope, new ControllerAction(this, 12), new ControllerAction(this, 13), new ControllerAction(this, 14), new ControllerAction(this, 0), new ControllerAction(this, 1));
        this.watchdog = new PlayerErrorHandler(application, scope, this);
        ControllerAction streamSelectorSupplier = new ControllerAction(this, 2);
        this.streamSelectorLazy = new LazyValue(streamSelectorSupplier);
        ControllerAction trackSelectionSupplier = new ControllerAction(this, 3);
        this.trackSelectionLazy = new LazyValue(trackSelectionSupplier);
        ControllerAction dataSourceSupplier = new ControllerAction(this, 4);
        this.dataSourceFactoryLazy = new LazyValue(dataSourceSupplier);
        ValueSupplier loadControlSupplier = new ValueSupplier(6);
        this.loadControlLazy = new LazyValue(loadControlSupplier);
        this.retryBackoff = new RetryBackoff(3);
    }

    public static void playAuthorized$default(ExoPlaybackController controller, String url, String channel, Long retryIndex, int mask) {
        // The seek time is always -1 here. The retry index is dropped whenever bit 8 of the mask
        // is set.
        controller.playAuthorized(url, channel, -1L, (mask & 8) != 0 ? null : retryIndex);
    }

    /**
     * A positive value sets a start offset of that many seconds and clears the buffer delay. A
     * negative value clears the offset and delays by its magnitude, so -3 gives 3000 ms. Zero
     * clears both. Every branch marks bufferLoader as pending.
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
                // The max keeps the delay non-negative even for Integer.MIN_VALUE, whose int
                // negation wraps back to a negative value.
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

    public final void applyTrackPreferences() {
        TrackSelectorWrapper selector = this.trackSelector;
        if (selector == null) return;
        AudioMode mode = playerState.audioMode;
        boolean newDownmix = mode == AudioMode.STEREO || (mode == AudioMode.AUTO && !((Boolean) this.shouldDownmix.getValue()));

        androidx.media3.exoplayer.trackselection.a params = selector.getParameters();
        params.getClass();

        TrackParams builder = new TrackParams(params);
        builder.exceedCapabilities = true;
        builder.tunnelingEnabled = playerState.tunneling;
        if (newDownmix) {
            builder.maxAudioChannels = 2;
        }
        selector.setParameters(new androidx.media3.exoplayer.trackselection.a(builder));
    }

    public final PlayableSource buildMediaSource(String url) {
        ProxyBrand drmScheme = ProxyBrand.KIND_9;
        Uri uri = Uri.parse(url);
        String deviceInfo = StringConstants.DEVICE_INFO;
        if (!TextUtils.isEmpty(null)) {
            ValueChecks.requireValue(null);
            throw null;
        }
        // Any content type other than 0, 2 or 3 is built as a progressive source; this includes
        // type 1.
        int streamType = StringConstants.inferContentType(uri);
        if (streamType != 0) {
            if (streamType != 2) {
                if (streamType != 3) {
                    // Progressive stream
                    DataSourceFactory dataSourceFactory = (DataSourceFactory) this.dataSourceFactoryLazy.getValue();
                    ExtractorProvider extractorFactory = new ExtractorProvider();
                    IndexedAction extractorsFactory = new IndexedAction(23, extractorFactory);
                    LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy(-1);
                    StreamItem mediaItem = StreamItem.fromUri(uri);
                    mediaItem.localConfiguration.getClass();
                    mediaItem.localConfiguration.getClass();
                    mediaItem.localConfiguration.getClass();
                    return new ProgressiveSource(mediaItem, dataSourceFactory, extractorsFactory, drmScheme, loadErrorHandlingPolicy);
                }
                // RTSP stream
                RtspMediaSource$Factory rtspMediaSource = new RtspMediaSource$Factory();
                StreamItem mediaItem = StreamItem.fromUri(uri);
                mediaItem.localConfiguration.getClass();
                StreamLocation playbackProperties = mediaItem.localConfiguration;
                playbackProperties.getClass();
                String uriScheme = playbackProperties.uri.getScheme();
                // The "rtspt" scheme selects a different transport factory from plain rtsp URIs.
                RtspTransportFactory rtspSocketFactory = uriScheme != null && ValueChecks.sameText("rtspt", uriScheme) ? new NoOpSocketFactory() : new IntWrapper(22);
                SocketFactory socketFactory = rtspMediaSource.a;
                return new RtspSource(mediaItem, rtspSocketFactory, socketFactory);
            }
            // HLS stream
            StateFactory extractorFactory = new StateFactory(13);
            ObjectHolder emptyGroups = TrackGroups.EMPTY;
            ImmutableEntries playlistMode = ImmutableEntries.EMPTY;
            List emptyList = Collections.EMPTY_LIST;
            ConfigBuilder liveConfig = new ConfigBuilder();
            ConfigHolder liveTarget = ConfigHolder.DEFAULT;
            // isLive is read at build time, so it must be set before this method is called.
            // Non-live HLS gets a live configuration pinned to a minimum speed of 1.0. Live HLS
            // keeps the defaults.
            if (!this.isLive) {
                ConfigBuilder vodConfig = new ConfigBuilder();
                vodConfig.minPlaybackSpeed = 1.0F;
                ConfigSnapshot constraints = new ConfigSnapshot(vodConfig);
                liveConfig = new ConfigBuilder(0);
                liveConfig.targetOffsetMs = constraints.targetOffsetMs;
                liveConfig.minOffsetMs = constraints.minOffsetMs;
                liveConfig.maxOffsetMs = constraints.maxOffsetMs;
                liveConfig.minPlaybackSpeed = constraints.minPlaybackSpeed;
                liveConfig.maxPlaybackSpeed = constraints.maxPlaybackSpeed;
            }
            StreamLocation playbackProperties = new StreamLocation(uri, playlistMode);
            IndexedHolder clippingConfig = new IndexedHolder(extractorFactory);
            ConfigSnapshot liveConfiguration = new ConfigSnapshot(liveConfig);
            HlsPlaylistMode metadata = HlsPlaylistMode.EMPTY;
            StreamItem mediaItem = new StreamItem("", clippingConfig, playbackProperties, liveConfiguration, metadata, liveTarget);
            DataSourceFactory dataSourceFactory = (DataSourceFactory) this.dataSourceFactoryLazy.getValue();
            HlsMediaSource$Factory hlsMediaSource = new HlsMediaSource$Factory(dataSourceFactory);
            hlsMediaSource.b = (ExtractorHolder) this.loadControlLazy.getValue();
            // Chunkless preparation is always off for these sources.
            hlsMediaSource.i = false;
            hlsMediaSource.h = new ListenerHolder(6);
            // If the lazy value yields null, a default holder is used, so the parser field is
            // never null below.
            if (hlsMediaSource.b == null) {
                hlsMediaSource.b = new ExtractorHolder(0);
            }
            ExtractorHolder hlsPlaylistParser = hlsMediaSource.b;
            hlsPlaylistParser.parserFactory = hlsMediaSource.c;
            MediaSourceFactory playlistParserFactory = hlsMediaSource.d;
            List streamKeys = playbackProperties.streamKeys;
            MediaSourceFactory playlistTrackerFactory = !streamKeys.isEmpty() ? new FilteringParserFactory(playlistParserFactory, 22, streamKeys) : playlistParserFactory;
            StreamHttpClient dataSourceHolder = hlsMediaSource.a;
            AutostartStateCodec compositeLoaderFactory = hlsMediaSource.f;
            hlsMediaSource.g.provide(mediaItem);
            LoadErrorPolicy loadErrorHandlingPolicy = hlsMediaSource.h;
            PlaylistFactory hls = hlsMediaSource.e;
            StreamHttpClient trackerDataSource = hlsMediaSource.a;
            hls.getClass();
            PlaylistSource playlistTracker = new PlaylistSource(trackerDataSource, loadErrorHandlingPolicy, playlistTrackerFactory);
            long elapsedRealtimeOffsetMs = hlsMediaSource.k;
            boolean allowChunklessPreparation = hlsMediaSource.i;
            int metadataType = hlsMediaSource.j;
            return new HlsSource(mediaItem, dataSourceHolder, hlsPlaylistParser, compositeLoaderFactory, drmScheme, loadErrorHandlingPolicy, playlistTracker, elapsedRealtimeOffsetMs, allowChunklessPreparation, metadataType);
        }
        // DASH stream
        DataSourceFactory dashDataSource = (DataSourceFactory) this.dataSourceFactoryLazy.getValue();
        DashMediaSource$Factory dashFactory = new DashMediaSource$Factory(dashDataSource);
        StreamItem mediaItem = StreamItem.fromUri(uri);
        mediaItem.localConfiguration.getClass();
        DashHelper dashManifestParserFactory = new DashHelper();
        List streamKeys = mediaItem.localConfiguration.streamKeys;
        UriFetcher dashManifestParser = !streamKeys.isEmpty() ? new FilteringParserFactory(dashManifestParserFactory, 23, streamKeys) : dashManifestParserFactory;
        ChunkFactory chunkSourceFactory = dashFactory.b;
        DataSourceHolder manifestDataSource = dashFactory.a;
        AutostartStateCodec compositeLoaderFactory = dashFactory.d;
        dashFactory.c.provide(mediaItem);
        LoadErrorPolicy loadErrorHandlingPolicy = dashFactory.e;
        long fallbackTargetOffsetMs = dashFactory.f;
        long minLiveStartPositionUs = dashFactory.g;
        return new DashSource(mediaItem, chunkSourceFactory, dashManifestParser, manifestDataSource, compositeLoaderFactory, drmScheme, loadErrorHandlingPolicy, fallbackTargetOffsetMs, minLiveStartPositionUs);
    }

    public final String getDebugInfo() {
        PlayerSession exo = this.player;
        PlayerStats videoFormat;
        if (exo != null) {
            exo.verifyApplicationThread();
            videoFormat = exo.videoFormat;
        } else {
            videoFormat = null;
        }
        PlayerStats audioFormat;
        if (exo != null) {
            exo.verifyApplicationThread();
            audioFormat = exo.audioFormat;
        } else {
            audioFormat = null;
        }
        String audio = "none";
        String video;
        if (videoFormat != null) {
            video = videoFormat.mimeType + "/" + videoFormat.width + "x" + videoFormat.height + "@" + videoFormat.frameRate;
        } else {
            video = "none";
        }
        if (audioFormat != null) {
            audio = audioFormat.mimeType + "/" + audioFormat.sampleRate + "Hz/" + audioFormat.channelCount + "ch";
        }
        CodecInfo codecInfo = codecCache.lookup(playerState.profile);
        String url = currentUrl;
        String decoder = "null";
        // The URL is cut to 160 characters. Fields from a missing player show -1 or null.
        String shortUrl = url != null ? StringUtils.take(160, url) : "null";
        String channel = currentChannel;
        if (channel == null) {
            channel = "null";
        }
        int playbackState = exo != null ? exo.getPlaybackState() : -1;
        Boolean playWhenReady = exo != null ? Boolean.valueOf(exo.getPlayWhenReady()) : null;
        Boolean loading;
        if (exo != null) {
            exo.verifyApplicationThread();
            loading = exo.playbackInfo.isLoading;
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
        long renderedBuffers = currentInfo != null ? currentInfo.renderedBuffers : 0L;
        String[] parts = new String[17];
        PlayerState state = playerState;
        String videoPolicy = state.videoDecoder.label;
        String audioPolicy = state.audioDecoder.label;
        String audioModeLabel = state.audioMode.label;
        boolean tunneling = state.tunneling;
        String scopeLabel = state.scope;
        Set blockedVideo = codecInfo.videoPolicy.blockedDecoders;
        String trace = CollectionUtils.joinToString(state.trace, ";", null, null, null, 62);
        parts[0] = "url=".concat(shortUrl);
        parts[1] = "channel=".concat(channel);
        parts[2] = StringFormat.concatInt(playbackState, "state=");
        parts[3] = "playWhenReady=" + playWhenReady;
        parts[4] = "loading=" + loading;
        parts[5] = StringFormat.concatLong(position, "pos=");
        parts[6] = StringFormat.concatLong(buffered, "buffered=");
        parts[7] = "firstFrame=" + firstFrame;
        parts[8] = "decoder=".concat(decoder);
        parts[9] = StringFormat.concatLong(renderedBuffers, "renderedBuffers=");
        parts[10] = "video=".concat(video);
        parts[11] = "audio=".concat(audio);
        parts[12] = StringFormat.builderOf("policy=", videoPolicy, "/", audioPolicy, "/").append(audioModeLabel).toString();
        parts[13] = "tunneling=" + tunneling;
        parts[14] = "scope=".concat(scopeLabel);
        parts[15] = "blockedVideo=" + blockedVideo;
        parts[16] = "trace=".concat(trace);
        return ArrayUtils.joinToString(parts, null, 62);
    }

    public final void cancelRetries() {
        PlayerErrorHandler st = this.watchdog;
        // getAndSet(null) ensures that each job is cancelled at most once, even if this runs
        // twice. It also leaves scheduleRetry free to launch a new job.
        TaskHandle j0 = (TaskHandle) st.startupJob.getAndSet(null);
        if (j0 != null) j0.cancel(null);
        TaskHandle j1 = (TaskHandle) st.bufferingJob.getAndSet(null);
        if (j1 != null) j1.cancel(null);
        TaskHandle j2 = (TaskHandle) st.frameJob.getAndSet(null);
        if (j2 != null) j2.cancel(null);
        TaskHandle j3 = (TaskHandle) st.recoveryJob.getAndSet(null);
        if (j3 != null) j3.cancel(null);
        TaskHandle j4 = (TaskHandle) this.pendingRetry.getAndSet(null);
        if (j4 != null) j4.cancel(null);
    }

    public final PlaybackSnapshot getPlaybackSnapshot() {
        PlayerSession p = this.player;
        if (p == null) return null;
        PlayerTrack info = this.playbackInfo;
        if (info == null) return null;
        p.verifyApplicationThread();
        // Without a video format there is no snapshot, so audio-only playback never yields one.
        if (p.videoFormat == null) return null;

        long elapsed = SystemClock.elapsedRealtime();
        return new PlaybackSnapshot(p.getCurrentPosition(), info.renderedBuffers, info.firstFrameTime, elapsed, this.firstFrameRendered);
    }

    public final List getAudioTracks() {
        PlayerSession p = this.player;
        if (p == null) return EmptyChannelList.INSTANCE;
        p.verifyApplicationThread();
        TrackGroupHolder groups = (TrackGroupHolder) p.playbackInfo.trackResult.tracks;
        groups.getClass();
        TrackGroups tg = groups.groups;
        ArrayList out = new ArrayList<>();

        p.verifyApplicationThread();
        PlayerStats fallbackFormat = p.audioFormat;
        int fallbackAudioChannels = fallbackFormat != null ? fallbackFormat.channelCount : -1;
        int count = tg.size();
        for (int i = 0; i < count; i++) {
            TrackGroupInfo group = (TrackGroupInfo) tg.get(i);
            // Track type 1 is the media3 audio type. Only formats the renderer reports at support
            // level 4 (fully handled) are offered.
            if (group.group.type != 1) continue;

            int childCount = group.length;
            for (int j = 0; j < childCount; j++) {
                if (group.trackSupport[j] != 4) continue;
                PlayerStats f = group.group.formats[j];
                f.getClass();
                String rawLang = f.language;
                if (rawLang != null) {
                    boolean valid = true;
                    // A missing language, "und", or any code containing "?" are all treated as
                    // having no language, so such tracks get no language label.
                    if (rawLang.equals("und")) valid = false;
                    if (valid && !StringUtils.contains(rawLang, "?", false)) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                    if (!valid) rawLang = null;
                }

                String label = null;
                if (rawLang != null) {
                    // The display name uses the device's default locale, with the first character
                    // upper-cased. On a French-language device, for example, "fr" gives
                    // "Français".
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
                if (f.mimeType != null) {
                    // For example, "audio/mp4a-latm" becomes "MP4A-LATM".
                    codec = StringUtils.removePrefix(f.mimeType, "audio/").toUpperCase(Locale.ROOT);
                    codec.getClass();
                }

                boolean selected = group.trackSelected[j];
                int streamChannels = f.channelCount;
                // When the format has no channel count, the selected track borrows the count of
                // the currently playing audio format. Unselected tracks get -1.
                if (streamChannels <= 0) {
                    streamChannels = (selected && fallbackAudioChannels > 0) ? fallbackAudioChannels : -1;
                }

                String channelLabel = null;
                // Counts of 6 or more are all shown as "5.1". Counts 3 to 5 are shown as "Nch".
                // Counts of 0 or less get no label.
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
            Iterator iter = out.iterator();
            while (iter.hasNext()) {
                Object trackObj = iter.next();
                TrackInfo track = (TrackInfo) trackObj;
                String trackLabel = track.label;
                if (trackLabel != null && !StringUtils.isBlank(trackLabel)) {
                    ArrayList filtered = new ArrayList<>();
                    Iterator iter2 = out.iterator();
                    while (iter2.hasNext()) {
                        Object trackObj2 = iter2.next();
                        TrackInfo track2 = (TrackInfo) trackObj2;
                        String trackLabel2 = track2.label;
                        if (trackLabel2 != null && !StringUtils.isBlank(trackLabel2)) {
                            filtered.add(track2);
                        }
                    }
                    return filtered;
                }
            }
        }

        return out;
    }

    public final void initPlayer(int bufferSeconds) {
        this.targetBufferSeconds = bufferSeconds;
        // The previous player, its pending jobs and its surface are torn down first. This also
        // nulls playbackInfo and bufferLoader before they are recreated.
        release();

        // This must run before resolveDeviceProfile, because rebuilding the state refreshes
        // forceSafeProfile.
        PlayerState state = updatePlayerState(null);

        PlayerController2 stats = this.statsCollector;
        TaskHandle statsJob = (TaskHandle) stats.statsJob.getAndSet(null);
        if (statsJob != null) {
            statsJob.cancel(null);
        }
        synchronized (stats.lock) {
            stats.snapshot = StatsSnapshot.copy(stats.snapshot, null, 0, null, 0L, 0, 3);
        }
        // A new player starts with an empty retry window and a full retry budget.
        lastRetryTime = 0L;
        this.retryWindowStart = 0L;
        this.retryCount = 0;

        NamePattern legacyPattern = ChipsetPatterns.legacyMediatek;
        this.deviceProfile = resolveDeviceProfile(this.forceSafeProfile);

        // The buffer sizes are derived so that the load-control assertions below always hold. For
        // example, 30 s gives min 30000, max 50000, playback 1500 and after-rebuffer clamp(29000,
        // 1500, 3000) = 3000. An input of 3 s is raised to min 5000, which gives playback 1000 and
        // after-rebuffer 3000. An input of 90 s gives min and max both 90000.
        int minBufferMs = CheckUtils.clamp(bufferSeconds * 1000, 5000, 120000);
        int maxBufferMs;
        // The maximum never drops below 50 s, and it follows the minimum above that, which keeps
        // maxBufferMs >= minBufferMs.
        if (minBufferMs < 50000) {
            maxBufferMs = 50000;
        } else {
            maxBufferMs = minBufferMs;
        }
        int bufferForPlaybackMs = minBufferMs > 5000 ? 1500 : 1000;
        int bufferForPlaybackAfterRebufferMs = CheckUtils.clamp(minBufferMs - 1000, bufferForPlaybackMs, 3000);
        HashMap priority = new HashMap<>();
        priority.put(ProbeState.PRIMARY.key, 144179200);
        LoadControlHelper.assertGreaterOrEqual(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        LoadControlHelper.assertGreaterOrEqual(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        LoadControlHelper.assertGreaterOrEqual(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        LoadControlHelper.assertGreaterOrEqual(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        LoadControlHelper.assertGreaterOrEqual(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        AllocatorHolder allocator = new AllocatorHolder();
        LoadControlHelper loadControl = new LoadControlHelper(allocator, minBufferMs, minBufferMs, maxBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, bufferForPlaybackAfterRebufferMs, false, priority);

        boolean needDownmix = state.audioMode == AudioMode.AUTO && !((Boolean) this.shouldDownmix.getValue());

        TrackSelectorWrapper selector = new TrackSelectorWrapper(this.appContext);
        androidx.media3.exoplayer.trackselection.a params = selector.getParameters();
        params.getClass();
        TrackParams paramsBuilder = new TrackParams(params);
        paramsBuilder.exceedCapabilities = true;
        paramsBuilder.tunnelingEnabled = state.tunneling;
        // STEREO always caps audio at 2 channels. AUTO caps it only when the lazy value is false.
        // Other modes keep whatever cap the default parameters carry.
        if (state.audioMode == AudioMode.STEREO || needDownmix) {
            paramsBuilder.maxAudioChannels = 2;
        }
        selector.setParameters(new androidx.media3.exoplayer.trackselection.a(paramsBuilder));
        this.trackSelector = selector;

        AutostartStateCodec resolver = this.mimeTypeResolver;
        ProbeConfig profile = this.deviceProfile;
        if (profile == null) {
            CheckUtils.throwUninitialized("profile");
            throw null;
        }
        resolver.getClass();

        // The renderer mode follows this mapping: PASSTHROUGH gives 0, a SOFTWARE audio decoder
        // gives 2, and HARDWARE gives 0. Any other decoder setting gives 1 when the device profile
        // is in safe mode or downmixing is needed, and 2 otherwise.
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
        audioProcessor.buffer = new byte[0];
        this.bufferLoader = audioProcessor;
        IndexedAction frameCallback = new IndexedAction(22, this);
        Context context = this.appContext;
        BaseRendererFactory renderersFactory = new RendererFactory(needsDownmixForRenderer, audioProcessor, frameCallback, this, context);
        renderersFactory.extensionMode = rendererMode;
        renderersFactory.enableDecoderFallback = true;
        renderersFactory.codecAdapterFactory.mode = 2;

        PlayerBuilder builder2 = new PlayerBuilder(this.appContext);
        CheckUtils.checkState(!builder2.built);
        builder2.renderersSupplier = new IndexedAction(9, renderersFactory);
        TrackSelectorWrapper currentSelector = this.trackSelector;
        currentSelector.getClass();
        CheckUtils.checkState(!builder2.built);
        builder2.trackSelectorSupplier = new IndexedAction(8, currentSelector);
        CheckUtils.checkState(!builder2.built);
        builder2.loadControlSupplier = new IndexedAction(7, loadControl);
        CheckUtils.checkState(!builder2.built);
        builder2.threadPriority = Integer.MIN_VALUE;
        CheckUtils.checkState(!builder2.built);
        CheckUtils.checkState(!builder2.built);
        builder2.built = true;

        PlayerSession exoplayer = new PlayerSession(builder2);
        LockManager wifiLock = exoplayer.wifiLockManager;
        LockManager wakeLock = exoplayer.wakeLockManager;
        exoplayer.verifyApplicationThread();
        // The player's wake and wifi lock handling is switched off, and any lock it already held
        // is released.
        if (wakeLock.enabled) {
            wakeLock.enabled = false;
            wakeLock.updateWakeLock(false, wakeLock.stayAwake);
        }
        if (wifiLock.enabled) {
            wifiLock.enabled = false;
            wifiLock.updateWifiLock(false, wifiLock.stayAwake);
        }

        // The second argument is false only in PASSTHROUGH mode.
        exoplayer.setAudioAttributes(this.retryBackoff, playerState.audioMode != AudioMode.PASSTHROUGH);
        exoplayer.setPlayWhenReady(true);
        exoplayer.verifyApplicationThread();
        exoplayer.videoScalingMode = 1;
        exoplayer.sendRendererMessage(2, 4, 1);
        PlayerErrorHandler handler = this.watchdog;
        ListenerRegistry listeners = exoplayer.listeners;
        handler.getClass();
        // The watchdog is registered once per player instance. release removes it again before the
        // instance is discarded.
        listeners.add(handler);
        this.player = exoplayer;

        SurfaceView surface = this.surfaceView;
        // A surface view set before this call is attached now. Without one, video has nowhere to
        // render until a surface is supplied.
        if (surface != null) {
            exoplayer.setVideoSurfaceView(surface);
        }

        // This reapplies the stored offset to the new instances. playbackInfo is still null after
        // release, so only bufferLoader picks it up here.
        setSeekOffset(this.seekOffsetSeconds);
    }

    private ProbeConfig resolveDeviceProfile(boolean forceSafe) {
        // A forced safe profile ignores the device strings entirely. It is the only profile with
        // both trailing flags true.
        if (forceSafe) {
            return new ProbeConfig("forced-mediatek-safe", 8000L, true, true, true);
        } else {
            String hardwareRaw = Build.HARDWARE;
            // Build fields may be null, so they are replaced with "" and lower-cased with the root
            // locale so that matching does not depend on case or the device language.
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
            boolean legacyChipset = (ChipsetPatterns.legacyMediatek.matches(hardwareRaw) || ChipsetPatterns.legacyMediatekAlt.matches(hardwareRaw));
            NamePattern mediatekPattern = ChipsetPatterns.mediatek;
            boolean mediatekChipset = (mediatekPattern.matches(hardwareRaw) || mediatekPattern.matches(boardRaw) || StringUtils.contains(hardwareRaw, "mediatek", false) || StringUtils.contains(boardRaw, "mediatek", false) || StringUtils.contains(modelRaw, "mediatek", false));
            boolean amlogicChipset = (StringUtils.contains(hardwareRaw, "amlogic", false) || StringUtils.contains(boardRaw, "amlogic", false) || ChipsetPatterns.amlogic.matches(modelRaw) || StringUtils.contains(modelRaw, "a311d", false));
            boolean googleTvStreamer = StringUtils.contains(hardwareRaw, "mt8696", false) || StringUtils.contains(modelRaw, "google tv streamer", false);
            // The first match wins, so the order of these checks decides which profile a device
            // gets when several of them match.
            if (googleTvStreamer) {
                return new ProbeConfig("google-tv-streamer", 8000L, true, false, false);
            } else if (mediatekChipset) {
                return new ProbeConfig(legacyChipset ? "mediatek-legacy" : "mediatek-pentonic", 8000L, true, false, false);
            } else if (amlogicChipset) {
                return new ProbeConfig("amlogic", 8000L, true, false, false);
            } else {
                boolean nvidiaDevice = (StringUtils.contains(hardwareRaw, "tegra", false) || StringUtils.contains(brandRaw, "nvidia", false));
                return nvidiaDevice ?
                        new ProbeConfig("nvidia", 5000L, false, false, false) : new ProbeConfig("generic", 5000L, false, false, false);
            }
        }
    }

    public final void recordCodecSupport(ProbeEvent event) {
        if (!event.decoderError) return;

        PlayerSession exo = this.player;
        String mimeType;
        if (exo != null) {
            exo.verifyApplicationThread();
            PlayerStats format = exo.videoFormat;
            if (format != null) {
                mimeType = format.mimeType;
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
        PlayerState state = this.playerState;
        PlayerConfigUpdate profile = state.profile;
        boolean softwareAllowed = state.videoDecoder != DecoderMode.HARDWARE;
        LinkedHashMap cache = (LinkedHashMap) store.entries;
        profile.getClass();
        // Only hardware decoders failing on H.264 are recorded. Other decoder errors leave the
        // cache unchanged.
        if ("video/avc".equalsIgnoreCase(mimeType) && !CoroutineScopes.isSoftwareDecoder(decoderName)) {
            String profileId = profile.key();
            CodecEntry entry = (CodecEntry) cache.get(new CodecKey(profileId));
            if (entry == null) {
                entry = new CodecEntry();
            }
            boolean safeEnabled = entry.safe;
            Set base = entry.decoders;

            // The entry is rewritten only when the decoder is new or the flag differs. The flag is
            // OR-ed, so once it is true it stays true for that profile.
            if (!base.contains(decoderName) || safeEnabled != softwareAllowed) {
                CodecKey key = new CodecKey(profileId);
                // A new set is built rather than adding to the existing one, so the stored entry's
                // set is never mutated in place.
                LinkedHashSet updated = new LinkedHashSet<>(CollectionSizing.mapCapacity(base.size() + 1));
                updated.addAll(base);
                updated.add(decoderName);
                cache.put(key, new CodecEntry(updated, safeEnabled || softwareAllowed));
                String scopeLabel = this.playerState.scope;
            }
        }
    }

    public final void playAuthorized(String url, String channel, long seekTimeMs, Long retryIndex) {
        url.getClass();
        StartRequestAction startRequest = new StartRequestAction(this, url, channel);
        StartStateAction startState = new StartStateAction(this, retryIndex, url, channel, 2);
        ControllerAction resetAction = new ControllerAction(this, 11);
        Context c = this.appContext;
        c.getClass();
        boolean blankUrl = StringUtils.isBlank(url);
        // Authorization fails when the URL is blank with no retry index, or when the device is not
        // authorized. A blank URL carrying a retry index passes if the device is authorized.
        if (blankUrl && retryIndex == null || StringUtils.isBlank(url) && retryIndex == null ? true : !DeviceChecker.isAuthorized(c)) {
            ErrorCallback err = this.errorCallback;
            if (err != null) {
                String msg = this.appContext.getString(com.example.teamplayer.R.string.error_not_authorized);
                msg.getClass();
                err.onError(msg);
            }
            return;
        }

        // The prepare actions run even when no player exists. In that case nothing else happens.
        NoArgFunction[] prepareActions = new NoArgFunction[]{startRequest, startState, resetAction};
        for (NoArgFunction action : prepareActions) {
            action.invoke();
        }

        PlayerSession p = this.player;
        if (p != null) {
            try {
                // The steps run in a fixed order: stop, start at the position, then the remaining
                // steps, with the startup watchdog armed last. A throwing step skips every step
                // after it.
                NoArgFunction[] actions = new NoArgFunction[]{new ActionRunnable(0, p, PlaybackControl.class, "stop", "stop()V", 0, 0, 10), new ConfirmListener(new StartAtPositionAction(seekTimeMs, this, url, 1), 11, p), new ConfirmListener(new DispatchFunction(29), 12, p), new ActionRunner(p, 3), new ActionRunnable(0, this.watchdog, PlayerErrorHandler.class, "startStartupWatchdog", "startStartupWatchdog()V", 0, 0, 11)};
                for (NoArgFunction action : actions) {
                    action.invoke();
                }
            } catch (Exception ex) {
                // The fallback callback receives the exception message or the localized player
                // error. The main callback receives the exception message or a plain English
                // default.
                ErrorCallback fallback = this.fallbackErrorCallback;
                if (fallback != null) {
                    String msg = ex.getLocalizedMessage();
                    if (msg == null) {
                        msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
                        msg.getClass();
                    }
                    fallback.onError(msg);
                }
                ErrorCallback err = this.errorCallback;
                if (err != null) {
                    String msg = ex.getLocalizedMessage();
                    if (msg == null) msg = "Playback error";
                    err.onError(msg);
                }
            }
        }
    }

    public final void releaseAndRetry(long seekTimeMs, String url) {
        NoArgFunction[] actions = new NoArgFunction[]{new ActionRunnable(0, this, ExoPlaybackController.class, "release", "release()V", 0, 0, 12), new ControllerAction(this, 8), new ConfirmListener(new ControllerAction(this, 9), 9, new StartAtPositionAction(seekTimeMs, this, url, 0))};
        for (NoArgFunction action : actions) {
            action.invoke();
        }
    }

    public final void release() {
        cancelRetries();

        PlayerSession exo = this.player;
        if (exo != null) {
            exo.verifyApplicationThread();
            exo.removeSurfaceCallbacks();
            exo.setSurfaceInternal(null);
            exo.notifySurfaceSize(0, 0);
            exo.removeListener(this.watchdog);
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(exo))).append(" [AndroidXMedia3/1.9.2] [")
                    .append(StringConstants.DEVICE_INFO).append("] [");
            HashSet registeredModules = ModuleRegistry.registeredModules;
            String modules;
            synchronized (ModuleRegistry.class) {
                modules = ModuleRegistry.modulesString;
            }
            CheckUtils.logInfo(builder.append(modules).append("]").toString());
            exo.verifyApplicationThread();
            exo.noisyReceiver.disable();
            exo.wakeLockManager.setStayAwake(false);
            exo.wifiLockManager.setStayAwake(false);
            SdkCallbackHelper callbackHelper = exo.callbackHelper;
            if (callbackHelper != null && Build.VERSION.SDK_INT >= 34) {
                SdkCallbackHelper.unregister(callbackHelper);
            }
            ListenerBinding binding = exo.listenerBinding;
            ((HandlerBox) binding.handler).handler.removeCallbacksAndMessages(null);
            ((PlayerSession) binding.player).removeListener((SurfaceListener) binding.listener);
            InternalPlayer internalPlayer = exo.internalPlayer;
            boolean releasedCleanly;
            // An instance that is already released, or whose playback thread has died, counts as
            // released cleanly.
            if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
                internalPlayer.released = true;
                ReleaseLatch latch = new ReleaseLatch(internalPlayer.clock);
                internalPlayer.handler.obtainMessage(7, latch).sendToTarget();
                // This blocks the calling thread for up to releaseTimeoutMs while waiting for the
                // playback thread.
                releasedCleanly = latch.blockUntil(internalPlayer.releaseTimeoutMs);
            } else {
                releasedCleanly = true;
            }
            // A timed-out release is reported before the listener set is released, so listeners
            // still receive it.
            if (!releasedCleanly) {
                exo.listeners.sendEvent(10, new PlaylistFactory(15));
            }
            exo.listeners.release();
            exo.eventHandler.handler.removeCallbacksAndMessages(null);
            BandwidthMeterImpl bandwidthMeter = exo.bandwidthMeter;
            AnalyticsDispatcher analytics = exo.analytics;
            CopyOnWriteArrayList handlers = (CopyOnWriteArrayList) bandwidthMeter.eventDispatcher.handlers;
            // A CopyOnWriteArrayList iterator walks a snapshot of the list, so removing entries
            // inside the loop is allowed.
            for (HandlerListener entry : (CopyOnWriteArrayList<HandlerListener>) handlers) {
                if (entry.listener == analytics) {
                    entry.released = true;
                    handlers.remove(entry);
                }
            }
            PlayerInternalState internalState = exo.playbackInfo;
            if (internalState.sleepingForOffload) {
                exo.playbackInfo = internalState.copyAwake();
            }
            // The instance's state is forced to idle with nothing buffered, so any later reads see
            // no leftover position or buffer.
            PlayerInternalState idleState = PlayerSession.withPlaybackState(exo.playbackInfo, 1);
            exo.playbackInfo = idleState;
            PlayerInternalState resetState = idleState.copyWithLoadingPeriod(idleState.periodId);
            exo.playbackInfo = resetState;
            resetState.bufferedPositionUs = resetState.positionUs;
            exo.playbackInfo.totalBufferedDurationUs = 0L;
            AnalyticsDispatcher releasedAnalytics = exo.analytics;
            HandlerBox analyticsHandler = releasedAnalytics.handler;
            analyticsHandler.getClass();
            analyticsHandler.post(new IndexedRunnable(10, releasedAnalytics));
            exo.removeSurfaceCallbacks();
            Surface surface = exo.ownedSurface;
            if (surface != null) {
                surface.release();
                exo.ownedSurface = null;
            }
            ValueGroup emptyCues = EmptyValues.EMPTY;
            exo.released = true;
        }

        // These fields are nulled even when no player existed, leaving the controller in a clean
        // pre-init state.
        this.player = null;
        this.trackSelector = null;
        this.playbackInfo = null;
        this.bufferLoader = null;
    }

    public final void onPlaybackError(ProbeEvent event) {
        event.getClass();
        ToastPresenter predicate = this.retryPredicate;
        boolean suppressed = predicate != null && ((Boolean) predicate.test(event.error)).booleanValue();
        boolean live = this.isLive;
        // Errors the predicate accepts and errors on live streams are never retried by this
        // controller. Without a current URL there is nothing to replay.
        if (suppressed || live) return;
        String url = this.currentUrl;
        if (url == null) return;

        // This is cleared before any branch, so a deferred retry also starts out waiting for a new
        // first frame.
        this.firstFrameRendered = false;
        long now = SystemClock.elapsedRealtime();
        boolean decoderError = event.decoderError;
        long minInterval = decoderError ? 5000L : 25000L;
        // Immediate retries are spaced at least 5 s apart for decoder errors and 25 s apart for
        // other errors, measured from the last immediate retry. An error inside that interval is
        // deferred to scheduleRetry rather than dropped.
        if (now - this.lastRetryTime < minInterval) {
            scheduleRetry(url, event);
            return;
        }
        long windowStart = this.retryWindowStart;
        long startPosition = 0L;
        // A zero start means no window has been opened yet. The window also reopens, with a fresh
        // count, once more than 120 s have passed since it began.
        if (windowStart == 0L || now - windowStart > 120000L) {
            this.retryWindowStart = now;
            this.retryCount = 0;
        }
        // The retry budget is per 120-second window: up to 8 immediate retries for decoder errors
        // and 3 for other errors. The count is incremented before the check and keeps rising while
        // over budget, which is what scheduleRetry reads. For example, with the window started at
        // t=0, a fourth non-decoder error at t=90s makes the count 4, and that error is handed to
        // scheduleRetry instead.
        if (++this.retryCount > (decoderError ? 8 : 3)) {
            scheduleRetry(url, event);
            return;
        }
        TaskHandle pending = (TaskHandle) this.pendingRetry.get();
        if (pending != null) {
            pending.cancel(null);
        }
        // Only immediate retries move lastRetryTime; deferred ones leave it alone, so the spacing
        // check always measures from the last real restart.
        this.lastRetryTime = now;
        PlayerController2 stats = this.statsCollector;
        stats.getClass();
        CheckUtils.areEqual(stats.audioReason, "auto");
        if (CheckUtils.areEqual(this.currentUrl, url)) {
            PlayerSession exo = this.player;
            if (exo != null) {
                int keepPosition = this.isLive ? 1 : 0;
                long position = exo.getCurrentPosition();
                if (keepPosition != 0) {
                    if (position >= 0L) {
                        startPosition = position;
                    }
                } else {
                    startPosition = -1L;
                }
                long resumePosition = ((Number) (new UnaryFunction[]{new DispatchFunction(24), new DispatchFunction(25)})[keepPosition ^ 1].apply(startPosition)).longValue();
                try {
                    // The failing decoder is recorded before the state is rebuilt, so the rebuilt
                    // state already reflects the updated codec cache.
                    recordCodecSupport(event);
                    updatePlayerState(null);
                    exo.getCurrentPosition();
                    exo.getBufferedPosition();
                    // A decoder error tears down and rebuilds the whole player. Any other error
                    // restarts the existing instance in place.
                    if (event.decoderError) {
                        releaseAndRetry(resumePosition, url);
                        return;
                    }
                    PlaybackRestarter.restart(exo, resumePosition, new ControllerAction(this, 7),
                            new ErrorCallback(1, this, ExoPlaybackController.class, "resetVideoSurfaceBinding",
                                    "resetVideoSurfaceBinding(Landroidx/media3/exoplayer/ExoPlayer;)V", 0, 0, 13),
                            new RetryStartAction(this, url, 0), new RetryFailAction(this, 0),
                            new ActionRunnable(0, this.watchdog, PlayerErrorHandler.class, "startStartupWatchdog", "startStartupWatchdog()V", 0, 0,
                                    14));
                    return;
                } catch (Exception e) {
                    ErrorCallback fallback = this.fallbackErrorCallback;
                    if (fallback != null) {
                        String msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
                        msg.getClass();
                        fallback.onError(msg);
                    }
                    ErrorCallback err = this.errorCallback;
                    if (err != null) {
                        String msg = this.appContext.getString(com.example.teamplayer.R.string.player_error);
                        msg.getClass();
                        err.onError(msg);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Overrides are merged into the stored config, and a null argument rebuilds the state from the
     * current config. The codec cache is consulted each time, so decoders recorded since the last
     * call take effect.
     */
    public final PlayerState updatePlayerState(PlayerConfigUpdate overrides) {
        if (overrides != null) {
            playerConfig = PlayerConfig.copy(playerConfig, false, overrides, 2047);
        }
        StateFactory factory = this.trackStateFactory;
        PlayerConfig config = playerConfig;
        CodecInfo codecInfo = codecCache.lookup(config.profile);
        factory.getClass();
        PlayerState state = StateFactory.build(config, codecInfo);
        playerState = state;
        // This is copied here so that the next initPlayer picks the device profile from the latest
        // state.
        this.forceSafeProfile = state.forceSafeProfile;

        PlayerController2 st = this.statsCollector;
        ProbeEventState probeState = state.probeState;
        int channelsCode = state.channelsCode;
        String audioReason = state.audioReason;
        boolean cast = state.cast;

        st.getClass();
        probeState.getClass();
        // The snapshot is replaced under the collector's lock, the same lock initPlayer uses to
        // reset it.
        synchronized (st.lock) {
            st.snapshot = StatsSnapshot.copy(st.snapshot, probeState, channelsCode, null, 0L, 0, 28);
        }
        st.audioReason = audioReason;
        st.cast = cast;

        return playerState;
    }

    public final void scheduleRetry(String urlToRetry, ProbeEvent error) {
        AtomicReference reference = this.pendingRetry;
        TaskHandle pending = (TaskHandle) reference.get();
        // At most one deferred retry exists at a time. While an earlier one is still active, later
        // errors are absorbed.
        if (pending != null && pending.isActive()) return;

        long now = SystemClock.elapsedRealtime();
        int retries = this.retryCount;
        long windowStart = this.retryWindowStart;
        long lastRetry = this.lastRetryTime;
        error.getClass();
        boolean decoderError = error.decoderError;
        long delayMs;
        int maxRetries = decoderError ? 8 : 3;
        // When over budget, the retry waits until 5 s after the window closes, and never less than
        // 30 s. For example, a window started at t=0 with now=40s gives 120000-40000+5000 = 85000
        // ms. At now=110s the result of 15000 ms is raised to 30000 ms.
        if (retries > maxRetries) {
            // Wait until the retry window has passed
            long windowEnd = windowStart + 120000L;
            delayMs = windowEnd - now + 5000L;
            if (delayMs < 30000L) {
                delayMs = 30000L;
            }
        } else {
            // When within budget, the retry lands 250 ms after the spacing interval expires, and
            // never sooner than 750 ms. For example, a non-decoder error with lastRetry=100s and
            // now=110s gives 25000+100000-110000+250 = 15250 ms.
            long minInterval = decoderError ? 5000L : 25000L;
            long nextAttempt = minInterval + lastRetry;
            delayMs = nextAttempt - now + 250L;
            if (delayMs < 750L) {
                delayMs = 750L;
            }
        }
        RetryTask task = new RetryTask(delayMs, this, urlToRetry, error, null);
        // The launched job is kept so that cancelRetries and onPlaybackError can cancel it.
        reference.set(Coroutines.launch(this.scope, null, null, task, 3));
    }

    public final void selectTrack(int groupIndex, int trackIndex) {
        PlayerSession exo = this.player;

        if (exo == null) return;
        TrackSelectorWrapper selector = exo.trackSelector;
        exo.verifyApplicationThread();
        TrackGroupHolder trackGroups = (TrackGroupHolder) exo.playbackInfo.trackResult.tracks;
        trackGroups.getClass();
        TrackGroups mediaTracks = trackGroups.groups;

        int size = mediaTracks.size();
        // Out-of-range indices are ignored silently.
        if (groupIndex < 0) return;
        if (groupIndex >= size) return;

        TrackGroupInfo selectedGroup = (TrackGroupInfo) mediaTracks.get(groupIndex);
        int groupLength = selectedGroup.length;
        if (trackIndex < 0) return;
        if (trackIndex >= groupLength) return;

        exo.verifyApplicationThread();
        androidx.media3.exoplayer.trackselection.a currentParams = selector.getParameters();
        currentParams.getClass();

        TrackParams paramsBuilder = new TrackParams(currentParams);
        OverrideHolder override = new OverrideHolder(selectedGroup.group, CoroutineScopes.listOf(trackIndex));
        TrackKey key = override.group;
        int trackType = key.type;
        // Drop existing overrides for the same track type
        Iterator iter = paramsBuilder.overrides.values().iterator();
        while (iter.hasNext()) {
            Object overrideObj = iter.next();
            OverrideHolder value = (OverrideHolder) overrideObj;
            if (value.group.type == trackType) {
                iter.remove();
            }
        }
        paramsBuilder.overrides.put(key, override);

        androidx.media3.exoplayer.trackselection.a newParams = new androidx.media3.exoplayer.trackselection.a(paramsBuilder);
        exo.verifyApplicationThread();
        selector.getClass();
        exo.verifyApplicationThread();
        androidx.media3.exoplayer.trackselection.a current = selector.getParameters();
        boolean changed = !newParams.equals(selector.getParameters());

        if (changed) {
            selector.setParameters(newParams);
        }

        // Listeners are notified only when the parameters actually changed.
        if (!current.equals(newParams)) {
            exo.listeners.sendEvent(19, new IndexedAction(12, newParams));
        }
    }

    public final void selectAudioTrack(String language, String label) {
        language.getClass();
        List tracks = getAudioTracks();
        // With one track or none there is nothing to switch to.
        if (tracks.size() <= 1) return;

        Object selected = null;
        Iterator iter;

        // An exact language and label match wins. Otherwise the first track with that language is
        // chosen. An already selected track causes no change.
        if (label != null) {
            iter = tracks.iterator();
            while (iter.hasNext()) {
                Object trackObj = iter.next();
                TrackInfo track = (TrackInfo) trackObj;
                if (CheckUtils.areEqual(track.language, language) && CheckUtils.areEqual(track.label, label)) {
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
                if (CheckUtils.areEqual(track2.language, language)) {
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

    public final boolean needsAvcFallback() {
        PlayerSession exo = this.player;
        String decoderName = null;
        String mimeType;
        if (exo != null) {
            exo.verifyApplicationThread();
            PlayerStats format = exo.videoFormat;
            if (format != null) {
                mimeType = format.mimeType;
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
        PlayerState st = this.playerState;
        checker.getClass();
        st.getClass();

        // This is true only when the current video is AVC, decoded by a non-software decoder, and
        // the decoder policy is not SOFTWARE. Without a player or a known decoder it is false.
        if (decoderName != null && !CoroutineScopes.isSoftwareDecoder(decoderName) && st.videoDecoder != DecoderMode.SOFTWARE) {
            CodecType.Companion.getClass();
            if (AutostartStateCodec.codecTypeOf(mimeType) == CodecType.AVC) {
                return true;
            }
        }
        return false;
    }

    public final void stop() {
        PlayerSession exo = this.player;
        if (exo != null) {
            // Retries are cancelled first, so a pending retry cannot restart playback after the
            // stop.
            NoArgFunction[] actions = new NoArgFunction[]{new ActionRunnable(0, this, ExoPlaybackController.class, "cancelRetries", "cancelRetries$app()V", 0, 0, 15), new ControllerAction(this, 5), new ActionRunner(exo, 4), new ActionRunner(exo, 5), new ActionRunner(exo, 6), new ControllerAction(this, 6)};
            for (NoArgFunction action : actions) {
                action.invoke();
            }
        }
    }
}
