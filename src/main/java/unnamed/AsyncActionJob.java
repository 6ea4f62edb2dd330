/*
 * Runs one of fourteen coroutine bodies chosen by taskId. The bodies cover QR bitmap generation
 * and Base64 image decoding, playlist loading from web, file or content sources, a sort-profile
 * fetch over HTTP, clearing and writing preferences, lifecycle observer registration, launching
 * polling and playback work, and two boolean checks. A job is built with its fixed inputs in owner
 * and payload. create copies them into a fresh instance bound to a continuation, and for some
 * tasks it stores the coroutine receiver in owner. invoke then runs invokeSuspend on that copy,
 * and any throwable a body raises is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.Lifecycle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.LinearLayout;

import com.example.teamplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each taskId fixes what owner and payload must hold; the casts in create, invoke and
 * invokeSuspend fail with ClassCastException if a job is built with the wrong pair.
 */
public final class AsyncActionJob extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    /**
     * Selects the body in create, invoke and invokeSuspend; ids other than 0 to 12 all run the
     * last branch, which create rebuilds as 13.
     */
    public final int taskId;
    /**
     * Not final because create assigns the coroutine receiver here after construction for tasks 0,
     * 3, 4, 6, 8, 9, 10, 12 and 13; tasks 1, 2, 5, 7 and 11 get it from the constructor instead.
     */
    public Object owner;
    public final Object payload;

    /**
     * Used only for task 6: the block is kept in payload and later passed, cast back to Function2,
     * into a ChannelSelector.
     */
    public AsyncActionJob(Function2 block, Continuation continuation) {
        super(2, continuation);
        this.taskId = 6;
        this.payload = (SuspendLambda) block;
    }

    /**
     * For tasks that take their owner from the receiver; owner stays null until create fills it.
     */
    public AsyncActionJob(Object payload, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * For tasks whose owner is known up front; create passes it on and ignores the receiver.
     */
    public AsyncActionJob(Object owner, Object payload, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        // Never alters this job: it returns a new instance with the same taskId and inputs, bound
        // to the given continuation, so one template can be started many times.
        switch (this.taskId) {
            case 6:
                AsyncActionJob forEachChannel = new AsyncActionJob((Function2) ((SuspendLambda) this.payload), continuation);
                forEachChannel.owner = receiver;
                return forEachChannel;
            case 5:
                // The receiver is ignored here, as in cases 2, 1, 7 and 11; owner and payload are
                // copied as they are.
                return new AsyncActionJob((CoroutineOwner) this.owner, (String) this.payload, continuation, 5);
            case 4:
                AsyncActionJob ensurePhysicalKeys = new AsyncActionJob((LifecycleScopeImpl) this.payload, continuation, 4);
                ensurePhysicalKeys.owner = receiver;
                return ensurePhysicalKeys;
            case 3:
                AsyncActionJob buildScanChannelCommand = new AsyncActionJob((DeferredHolder) this.payload, continuation, 3);
                buildScanChannelCommand.owner = receiver;
                return buildScanChannelCommand;
            case 2:
                return new AsyncActionJob((SearchPanel) this.owner, (QrSource) this.payload, continuation, 2);
            case 1:
                return new AsyncActionJob((SearchPanel) this.owner, (String) this.payload, continuation, 1);
            case 0:
                AsyncActionJob hasMismatch = new AsyncActionJob((CodeHolder) this.payload, continuation, 0);
                hasMismatch.owner = receiver;
                return hasMismatch;
            case 7:
                return new AsyncActionJob((SettingsPanelController) this.owner, (String) this.payload, continuation, 7);
            case 8:
                AsyncActionJob executeTeamPlayLogin = new AsyncActionJob((QuickStartStore) this.payload, continuation, 8);
                executeTeamPlayLogin.owner = receiver;
                return executeTeamPlayLogin;
            case 9:
                AsyncActionJob clearAll = new AsyncActionJob((AutostartState) this.payload, continuation, 9);
                clearAll.owner = receiver;
                return clearAll;
            case 10:
                AsyncActionJob render = new AsyncActionJob((ArchiveStore) this.payload, continuation, 10);
                render.owner = receiver;
                return render;
            case 11:
                return new AsyncActionJob((TeamPlayClient) this.owner, (String) this.payload, continuation, 11);
            case 12:
                AsyncActionJob startPolling = new AsyncActionJob((TimerCoordinator) this.payload, continuation, 12);
                startPolling.owner = receiver;
                return startPolling;
            // Any id not listed above, 13 or otherwise, becomes a task-13 job reading payload as
            // ChannelViewModel2.
            default:
                AsyncActionJob observeSelectionIndex = new AsyncActionJob((ChannelViewModel2) this.payload, continuation, 13);
                observeSelectionIndex.owner = receiver;
                return observeSelectionIndex;
        }
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Each case runs a fresh copy from create with Unit as the resumed value. Cases 4, 7, 8, 9
        // and 12 return Unit whatever the body yields, and the others return the body's value. The
        // receiver is cast to CodeHolder for task 0, MutablePreferences for 8 and 9, ScreenState
        // for 10, List for the default, and CoroutineScope otherwise.
        switch (this.taskId) {
            case 6:
                return ((AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 4:
                AsyncActionJob asyncActionJob = (AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver);
                Unit unit = Unit.INSTANCE;
                asyncActionJob.invokeSuspend(unit);
                return unit;
            case 3:
                return ((AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((AsyncActionJob) create((Continuation) continuation, (CodeHolder) receiver)).invokeSuspend(Unit.INSTANCE);
            case 7:
                AsyncActionJob asyncActionJob5 = (AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver);
                Unit unit5 = Unit.INSTANCE;
                asyncActionJob5.invokeSuspend(unit5);
                return unit5;
            case 8:
                AsyncActionJob asyncActionJob2 = (AsyncActionJob) create((Continuation) continuation, (MutablePreferences) receiver);
                Unit unit2 = Unit.INSTANCE;
                asyncActionJob2.invokeSuspend(unit2);
                return unit2;
            case 9:
                AsyncActionJob asyncActionJob3 = (AsyncActionJob) create((Continuation) continuation, (MutablePreferences) receiver);
                Unit unit3 = Unit.INSTANCE;
                asyncActionJob3.invokeSuspend(unit3);
                return unit3;
            case 10:
                return ((AsyncActionJob) create((Continuation) continuation, (ScreenState) receiver)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 12:
                AsyncActionJob asyncActionJob4 = (AsyncActionJob) create((Continuation) continuation, (CoroutineScope) receiver);
                Unit unit4 = Unit.INSTANCE;
                asyncActionJob4.invokeSuspend(unit4);
                return unit4;
            default:
                return ((AsyncActionJob) create((Continuation) continuation, (List) receiver)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every branch first calls throwOnFailure, so a failed resumed result is rethrown before
        // any work; when started through invoke the result is Unit and passes.
        try {
            if (this.taskId == 0) {
                ResultKt.throwOnFailure(result);
                CodeHolder codeHolder = (CodeHolder) this.owner;
                // Task 0: true only if the receiver is an OkCodeHolder whose code does not exceed
                // the payload's. Owner code 3 with payload code 5 gives true, owner code 6 gives
                // false, and any other CodeHolder type gives false regardless of code.
                if (!(codeHolder instanceof OkCodeHolder) || codeHolder.code > ((CodeHolder) this.payload).code) {
                    return false;
                }
                return true;
            } else if (this.taskId == 1) {
                ResultKt.throwOnFailure(result);
                SearchPanel searchPanel = (SearchPanel) this.owner;
                String str = (String) this.payload;
                // Task 1: builds a square QR bitmap of the payload text, with a side of 180 dp
                // converted to pixels by the panel's dimens.
                int dp = searchPanel.dimens.dp(180);
                if (StringUtils.isBlank(str)) {
                    return null;
                }
                try {
                    // A margin of one module and UTF-8 let non-ASCII text encode; the matrix size
                    // is read back below rather than taken as dp.
                    BitMatrix encode = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, dp, dp, MapsKt.mapOf(new Pair[]{new Pair(EncodeHintType.MARGIN, 1), new Pair(EncodeHintType.CHARACTER_SET, "UTF-8")}));
                    int width = encode.getWidth();
                    int height = encode.getHeight();
                    // One int per pixel in row-major order: the pixel at column x of row y sits at
                    // y*width + x, so column 5 of row 2 in a 300-wide matrix is index 605.
                    int[] iArr = new int[(width * height)];
                    for (int i = 0; i < height; i++) {
                        for (int i2 = 0; i2 < width; i2++) {
                            int i3 = width * i;
                            int rowSize = (encode.getRowSize() * i) + (i2 / 32);
                            boolean z = true;
                            if (encode.get(i2, i) != true) {
                                z = false;
                            }
                            iArr[i3 + i2] = z ? -16777216 : -1;
                        }
                    }
                    return Bitmap.createBitmap(iArr, width, height, Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    new StringBuilder("QR generation failed: ").append(e.getMessage());
                    return null;
                }
            } else if (this.taskId == 2) {
                ResultKt.throwOnFailure(result);
                // Task 2: decodes a Base64 image carried in the payload's text and returns null
                // when decoding fails.
                String text = ((QrSource) this.payload).text;
                Regex pattern = SearchPanel.PATTERN;
                try {
                    String str2 = text;
                    // Text with a comma is taken as prefix plus data, and only the part after the
                    // comma is decoded, so "prefix,DATA" decodes "DATA"; text without a comma is
                    // decoded whole.
                    if (StringUtils.contains(str2, ",", false)) {
                        str2 = StringUtils.substringAfter(str2, ",", str2);
                    }
                    // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException,
                    // caught below, while bytes that are not a supported image make
                    // decodeByteArray return null.
                    byte[] decode = Base64.decode(str2, 0);
                    return BitmapFactory.decodeByteArray(decode, 0, decode.length);
                } catch (Exception e2) {
                    new StringBuilder("Base64 QR decode failed: ").append(e2.getMessage());
                    return null;
                }
            } else if (this.taskId == 3) {
                ResultKt.throwOnFailure(result);
                // Task 3: awaits the payload's deferred through a blocking call linked to the
                // receiver scope's job.
                CoroutineContext coroutineContext = ((CoroutineScope) this.owner).getCoroutineContext();
                DeferredHolder deferredHolder = (DeferredHolder) this.payload;
                try {
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Ties the blocking call to the scope's job so a cancellation interrupts it.
                    BlockingCallState callState = new BlockingCallState();
                    callState.cancelHandle = Jobs.invokeOnCompletion(Jobs.jobOf(coroutineContext), true, callState);
                    AtomicIntegerFieldUpdater stateUpdater = BlockingCallState.STATE;
                    while (true) {
                        // State 0 is confirmed by a compare-and-set before awaiting, and a failed
                        // compare-and-set re-reads the state; states 2 and 3 go straight to the
                        // await, and any other value is rejected through invalidState.
                        int state = stateUpdater.get(callState);
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                BlockingCallState.invalidState(state);
                                throw null;
                            }
                        } else if (!stateUpdater.compareAndSet(callState, state, 0)) {
                            continue;
                        }
                        try {
                            // clearInterrupt runs in finally, so it follows the await whether it
                            // returns a value or throws.
                            return DeferredCall.await((DeferredCall) deferredHolder.deferred);
                        } finally {
                            callState.clearInterrupt();
                        }
                    }
                } catch (InterruptedException e3) {
                    // An interrupt during the await surfaces as CancellationException with the
                    // InterruptedException as its cause.
                    throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e3);
                }
            } else if (this.taskId == 4) {
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.owner;
                // Task 4: registers the scope as an observer of its lifecycle if that lifecycle is
                // at least INITIALIZED, and otherwise cancels the receiver scope's job; in the
                // Lifecycle.State order only DESTROYED falls below INITIALIZED.
                LifecycleScopeImpl lifecycleScope = (LifecycleScopeImpl) this.payload;
                Lifecycle lifecycle = lifecycleScope.lifecycle;
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(lifecycleScope);
                } else {
                    Job job = (Job) coroutineScope2.getCoroutineContext().get(Job.Key);
                    if (job != null) {
                        // A null cause gives the default cancellation; a scope without a Job is
                        // left as it is.
                        job.cancel((CancellationException) null);
                    }
                }
                return Unit.INSTANCE;
            } else if (this.taskId == 5) {
                ResultKt.throwOnFailure(result);
                CoroutineOwner coroutineOwner = (CoroutineOwner) this.owner;
                String str3 = (String) this.payload;
                InputStream openStream;
                if (!StringChecks.startsWith(str3, "http://", false) && !StringChecks.startsWith(str3, "https://", false)) {
                    if (StringChecks.startsWith(str3, "file://", false)) {
                        String path = Uri.parse(str3).getPath();
                        // A file URI with no path part cannot be opened and fails as
                        // PlaylistLoadException.
                        if (path == null) {
                            throw new PlaylistLoadException("Invalid file URI: ".concat(str3), (Throwable) null);
                        }
                        String canonicalPath = new File(path).getCanonicalPath();
                        // The canonical path resolves ".." parts and symbolic links, so any path
                        // whose canonical form differs from its absolute form is refused:
                        // "/a/../b.m3u" resolves to "/b.m3u" and throws.
                        if (!Intrinsics.areEqual(canonicalPath, new File(path).getAbsolutePath())) {
                            throw new PlaylistLoadException("Path traversal detected: ".concat(str3), (Throwable) null);
                        }
                        openStream = new FileInputStream(new File(canonicalPath));
                    } else if (StringChecks.startsWith(str3, "content://", false)) {
                        openStream = ((Context) coroutineOwner.context).getContentResolver().openInputStream(Uri.parse(str3));
                        // openInputStream can return null, which becomes PlaylistLoadException
                        // instead of reaching the parser.
                        if (openStream == null) {
                            throw new PlaylistLoadException("Cannot open content URI: ".concat(str3), (Throwable) null);
                        }
                    } else {
                        // Bare paths get the same canonical-versus-absolute check before a
                        // FileInputStream is opened on the canonical path.
                        String canonicalPath = new File(str3).getCanonicalPath();
                        if (!Intrinsics.areEqual(canonicalPath, new File(str3).getAbsolutePath())) {
                            throw new PlaylistLoadException("Path traversal detected: ".concat(str3), (Throwable) null);
                        }
                        openStream = new FileInputStream(new File(canonicalPath));
                    }
                } else {
                    try {
                        if (false) {
                            throw (HttpException) null;
                        }
                        // The downloader comes from a kotlin.Lazy on the owner, so it is created
                        // on first use and the same instance serves later loads.
                        FileDownloader fetcher = (FileDownloader) ((kotlin.Lazy) coroutineOwner.httpClient).getValue();
                        RetryPolicy defaultPolicy = RetryPolicy.DEFAULT;
                        RetryPolicy retryPolicy = RetryPolicy.of(4, 6);
                        Long shortTimeout = 30000L;
                        Long mediumTimeout = 120000L;
                        Long longTimeout = 600000L;
                        Timeouts timeoutConfig = new Timeouts(shortTimeout, mediumTimeout, longTimeout, 4);
                        // The fetch is tagged "playlist_open_stream"; an HttpException is rethrown
                        // as PlaylistLoadException carrying its error description and the original
                        // exception as its cause.
                        openStream = fetcher.fetchStream(new DownloadRequest(str3, null, "playlist_open_stream", retryPolicy, timeoutConfig, 14), null);
                    } catch (HttpException e) {
                        throw new PlaylistLoadException(e.error.describe(), e);
                    }
                }
                PlaylistResult playlistResult;
                try {
                    // This branch owns openStream: a throwable from parsing closes it through
                    // closeFinally with that throwable and is then rethrown, and on success the
                    // stream is closed right after the result is built.
                    ParseResult parse = PlaylistParser.parse(openStream);
                    ArrayList channels = parse.channels;
                    String playlistTitle = parse.playlistTitle;
                    playlistResult = new PlaylistResult(playlistTitle, channels);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtils.closeFinally(openStream, th);
                    }
                }
                openStream.close();
                return playlistResult;
            } else if (this.taskId == 6) {
                ResultKt.throwOnFailure(result);
                // Task 6: runs the payload block through a ChannelSelector started in the scope's
                // ContextElement and returns its result; a scope whose context lacks that element
                // ends in NullPointerException.
                ContextElement contextElement = (ContextElement) ((CoroutineScope) this.owner).getCoroutineContext().get(ContextElement.key);
                if (contextElement != null) {
                    CoroutineContext cursor2 = contextElement;
                    Object from = cursor2;
                    DeferredResult newDeferred = CoroutineUtils.newDeferred();
                    // The selector receives the fresh deferred and the block, and is started with
                    // CoroutineStart.UNDISPATCHED on DispatcherHolder.DEFAULT within the context
                    // element.
                    CoroutineUtils.startIn(DispatcherHolder.DEFAULT, cursor2, CoroutineStart.UNDISPATCHED, new ChannelSelector(newDeferred, (Function2) ((SuspendLambda) this.payload), null));
                    // Blocks until the result is available, retrying when the wait is interrupted.
                    while (!newDeferred.isDone()) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // The first wait that finishes without interruption returns its value
                            // at once; an InterruptedException only sends control back to the
                            // isDone check.
                            from = CoroutineUtils.withContext(cursor2, new Coroutine(newDeferred, null, 9));
                        } catch (InterruptedException unused) {
                            continue;
                        }
                        return from;
                    }
                    // Reached only when isDone was true at a check, in which case the value comes
                    // from join rather than from a wait.
                    return newDeferred.join();
                }
                throw new NullPointerException();
            } else if (this.taskId == 7) {
                ResultKt.throwOnFailure(result);
                // Task 7: hands the payload string to the owner's player view model inside a
                // LaunchTask and returns without waiting for playback.
                PlayerViewModel2 playerViewModel = ((SettingsPanelController) this.owner).prefs;
                String str4 = (String) this.payload;
                PlayerViewModel2.launchPlayback$default(playerViewModel, 0, new LaunchTask(playerViewModel, str4, null, 0), 1);
                return Unit.INSTANCE;
            } else if (this.taskId == 8) {
                // Task 8: receives the MutablePreferences being edited and removes stored keys of
                // QuickStartStore, OverlaySettingsRepository and CoroutineOwner; removing a key
                // that is absent leaves the preferences unchanged.
                MutablePreferences boolResult = (MutablePreferences) this.owner;
                ResultKt.throwOnFailure(result);
                boolResult.remove(QuickStartStore.activePlaylistIdKey);
                boolResult.remove(QuickStartStore.lastChannelIdKey);
                boolResult.remove(QuickStartStore.lastChannelNumberKey);
                boolResult.remove(QuickStartStore.lastCategoryIdKey);
                boolResult.remove(QuickStartStore.lastBackendPlaylistIdKey);
                boolResult.remove(QuickStartStore.lastPlaylistUpdateTimeKey);
                boolResult.remove(OverlaySettingsRepository.overlayEnabledKey);
                boolResult.remove(OverlaySettingsRepository.overlayOpacityKey);
                boolResult.remove(OverlaySettingsRepository.overlayPositionKey);
                boolResult.remove(OverlaySettingsRepository.overlayTimeoutKey);
                boolResult.remove(OverlaySettingsRepository.overlayThemeKey);
                boolResult.remove(QuickStartStore.favoritesGroupIdKey);
                boolResult.remove(QuickStartStore.activeSortSlotKey);
                boolResult.remove(QuickStartStore.onboardingCompleteKey);
                boolResult.remove(QuickStartStore.dismissedUpdateVersionKey);
                boolResult.remove(QuickStartStore.recordingStorageVolumeIdKey);
                boolResult.remove(QuickStartStore.recordingStorageDisplayNameKey);
                QuickStartStore quickStartStore = (QuickStartStore) this.payload;
                // The getClass calls on the category settings and the codec act as null checks:
                // either one being null throws NullPointerException before the later removals.
                quickStartStore.getCategorySettings().getClass();
                boolResult.remove(CoroutineOwner.PIN_KEY);
                boolResult.remove(CoroutineOwner.RELOCK_MODE_KEY);
                boolResult.remove(CoroutineOwner.ENABLED_KEY);
                quickStartStore.codec.getClass();
                // Eleven slots, 0 to 10, each lose three per-slot keys, 33 removals in all; for
                // slot 3 these are the blocked_groups_ key from Strings.prefixed,
                // "unblocked_groups_3" and "blocked_channels_3".
                for (int i4 = 0; i4 < 11; i4++) {
                    boolResult.remove(new Preferences.Key(Strings.prefixed(i4, "blocked_groups_")));
                    boolResult.remove(new Preferences.Key("unblocked_groups_" + i4));
                    boolResult.remove(new Preferences.Key("blocked_channels_" + i4));
                }
                return Unit.INSTANCE;
            } else if (this.taskId == 9) {
                // Task 9: writes the payload AutostartState into the edited preferences: the
                // enabled flag, the mode value and the pending guidance step.
                MutablePreferences boolResult2 = (MutablePreferences) this.owner;
                ResultKt.throwOnFailure(result);
                AutostartState autostartState = (AutostartState) this.payload;
                boolResult2.set(QuickStartStore.bootAutostartKey, autostartState.enabled);
                boolResult2.set(QuickStartStore.autostartModeKey, autostartState.mode.value);
                AutostartGuidanceStep guidance = autostartState.guidance;
                Preferences.Key pendingGuidanceStepKey = QuickStartStore.autostartPendingGuidanceStepKey;
                // A null guidance removes the stored step, so an older step does not linger.
                if (guidance != null) {
                    boolResult2.set(pendingGuidanceStepKey, guidance.value);
                } else {
                    boolResult2.remove(pendingGuidanceStepKey);
                }
                return Unit.INSTANCE;
            } else if (this.taskId == 10) {
                // Task 10: redraws the menu and balance for the receiver ScreenState only while
                // the child presenter's TaskRouter exists and its root is visible (0 is
                // View.VISIBLE); otherwise nothing happens.
                ScreenState screenState = (ScreenState) this.owner;
                ResultKt.throwOnFailure(result);
                ArchiveStore archiveStore = (ArchiveStore) this.payload;
                TaskRouter taskRouter = (TaskRouter) ((HomePresenter) ((HomePresenter) archiveStore.presenter).childPresenter).attachment;
                if (taskRouter != null && taskRouter.root.getVisibility() == 0) {
                    // renderMenu runs before bindBalance, both on the child presenter; each
                    // getClass call throws if its presenter is null.
                    HomePresenter presenter = (HomePresenter) archiveStore.presenter;
                    presenter.getClass();
                    ((HomePresenter) presenter.childPresenter).renderMenu(screenState);
                    HomePresenter presenter2 = (HomePresenter) archiveStore.presenter;
                    presenter2.getClass();
                    ((HomePresenter) presenter2.childPresenter).bindBalance(taskRouter);
                }
                return Unit.INSTANCE;
            } else if (this.taskId == 11) {
                // Task 11: fetches sort profiles using the payload as cookie value and wraps the
                // outcome in a ResultBox; the owner supplies the base URL in settings, the
                // OkHttpClient in engine and a Context for strings.
                TeamPlayClient teamPlayClient = (TeamPlayClient) this.owner;
                ResultKt.throwOnFailure(result);
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    TeamPlayClient request = new TeamPlayClient();
                    // The request goes to settings plus "/v3/playlists/profiles", with a Cookie
                    // header of "v3_at=" followed by the payload.
                    request.setUrl(((String) teamPlayClient.settings).concat("/v3/playlists/profiles"));
                    request.addHeader("Cookie", "v3_at=" + (String) this.payload);
                    request.reset();
                    Request downloadTask = request.buildRequest();
                    // execute is OkHttp's synchronous call and blocks the current thread until a
                    // response arrives or an IOException is thrown.
                    Response execute = ((OkHttpClient) teamPlayClient.engine).newCall(downloadTask).execute();
                    int i5;
                    String r;
                    try {
                        i5 = execute.code();
                        ResponseBody responseBody = execute.body();
                        // A missing body reads as an empty string; the response is closed after
                        // reading on success, and through closeFinally when reading throws.
                        r = responseBody != null ? responseBody.string() : "";
                    } catch (Throwable th) {
                        CloseUtils.closeFinally(execute, th);
                        throw th;
                    }
                    execute.close();
                    StringUtils.requireMaxLength(500, r);
                    // Only status 200 is parsed; any other code becomes an ApiError with that
                    // code, "profiles_error" and the error_profiles_load text formatted with the
                    // code.
                    if (i5 == 200) {
                        // A missing "data" object throws JSONException, which ends in the
                        // parse_error result; a missing "profiles" array is read as empty and
                        // gives an empty list.
                        JSONObject optJSONObject = new JSONObject(r).getJSONObject("data");
                        JSONArray optJSONArray = optJSONObject.optJSONArray("profiles");
                        if (optJSONArray == null) {
                            optJSONArray = new JSONArray();
                        }
                        ArrayList arrayList = new ArrayList();
                        int length = optJSONArray.length();
                        for (int i6 = 0; i6 < length; i6++) {
                            JSONObject jSONObject = optJSONArray.getJSONObject(i6);
                            // profileId is required and throws when absent, while slot defaults to
                            // 0 and name to empty. A blank name is replaced by the sort_profile
                            // text for the slot, so {"profileId":7,"slot":2,"name":""} gives
                            // SortProfile(7, that text for 2, 2).
                            long j = jSONObject.getLong("profileId");
                            int optInt = jSONObject.optInt("slot", 0);
                            String optString = jSONObject.optString("name", "");
                            if (StringUtils.isBlank(optString)) {
                                Context context = (Context) teamPlayClient.owner;
                                int optInt2 = jSONObject.optInt("slot", 0);
                                Object[] objArr = new Object[1];
                                objArr[0] = new Integer(optInt2);
                                optString = context.getString(R.string.sort_profile, objArr);
                            }
                            arrayList.add(new SortProfile(j, optString, optInt));
                        }
                        ArrayList arrayList2 = new ArrayList(CollectionUtils.capacityOf(arrayList));
                        for (Object next : arrayList) {
                            SortProfile sortProfile = (SortProfile) next;
                            arrayList2.add("slot=" + sortProfile.slot + " name=" + sortProfile.name);
                        }
                        arrayList2.toString();
                        return ResultBox.of(arrayList);
                    }
                    String string = ((Context) teamPlayClient.owner).getString(R.string.error_profiles_load, new Integer(i5));
                    return ResultBox.of(ResultKt.createFailure(new ApiError(i5, "profiles_error", string)));
                } catch (CancellationException e4) {
                    throw e4;
                } catch (IOException e5) {
                    Throwable th = e5;
                    new StringBuilder("getSortProfiles: ").append(th.getMessage());
                    String localizedMessage = th.getLocalizedMessage();
                    if (localizedMessage == null) {
                        localizedMessage = ((Context) teamPlayClient.owner).getString(R.string.error_network_short);
                    }
                    return ResultBox.of(ResultKt.createFailure(new ApiError(0, "network_error", localizedMessage)));
                } catch (Exception e6) {
                    Throwable th2 = e6;
                    new StringBuilder("getSortProfiles: ").append(th2.getMessage());
                    String localizedMessage2 = th2.getLocalizedMessage();
                    if (localizedMessage2 == null) {
                        localizedMessage2 = ((Context) teamPlayClient.owner).getString(R.string.error_generic);
                    }
                    return ResultBox.of(ResultKt.createFailure(new ApiError(0, "parse_error", localizedMessage2)));
                }
            } else if (this.taskId == 12) {
                // Task 12: launches two PollTask coroutines, variants 0 and 1, in the receiver
                // scope, both on the same TimerCoordinator, and returns without waiting for them.
                CoroutineScope coroutineScope22 = (CoroutineScope) this.owner;
                ResultKt.throwOnFailure(result);
                TimerCoordinator timerCoordinator = (TimerCoordinator) this.payload;
                CoroutineUtils.launch$default(coroutineScope22, null, null, new PollTask(timerCoordinator, null, 0), 3);
                CoroutineUtils.launch$default(coroutineScope22, null, null, new PollTask(timerCoordinator, null, 1), 3);
                return Unit.INSTANCE;
            } else {
                // Task 13 and any other id: true only for a non-empty receiver list with a
                // selected index of 0 or more. A list of five with index -1 gives false, and an
                // empty list gives false without reading the index.
                List list = (List) this.owner;
                ResultKt.throwOnFailure(result);
                if (list.isEmpty() || ((Number) ((ChannelViewModel2) this.payload).selectedIndexFlow.lazyValue.getValue()).intValue() < 0) {
                    return false;
                }
                return true;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so every throwable leaves unchanged,
            // CancellationException and PlaylistLoadException included; the throw keyword only
            // ends the branch for Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable keeps its type and stack trace.
        throw (T) thrown;
    }
}
