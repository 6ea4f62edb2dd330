/*
 * Six jobs share one suspend block, chosen by variant: an APK download that reports through a
 * state flow, a POST that trades an auth code for tokens, three DataStore preference edits, and a
 * hand-off to an ActionHandler. Each run goes invoke, then create, then invokeSuspend. invoke
 * casts the argument, create builds a fresh instance carrying the captured arguments, and
 * invokeSuspend on that copy does the work. Variants 2 to 4 run against a MutablePreferences and
 * the others against a CoroutineScope. Only variant 1 returns a value from invoke, a boxed Result;
 * every other variant returns Unit.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import android.content.Context;

import com.example.teamplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Suspend block behind several background jobs: the APK download, the auth code exchange,
 * saving the auth tokens and a few preference edits. {@link #variant} picks the job.
 */
public final class AuthFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Drives all three switches: 0 is the download, 1 the code exchange, 2 the token save, 3 the
     * order removal and 4 the storage choice; any other value is the ActionHandler call, which
     * create always rebuilds as 5.
     */
    public final int variant;
    /**
     * Not final because create fills it after construction: the CoroutineScope for variant 0 and
     * the MutablePreferences for 2 to 4. For variant 1 it holds the AccountApi and for 5 the
     * ActionHandler, both set by the five-argument constructor.
     */
    public Object receiver;
    /**
     * Per variant: the download URL, the auth code, the AuthTokens, the entry key to drop, the
     * volume id, or the handler's first argument.
     */
    public final Object firstArg;
    /**
     * Per variant: the UpdateDownload, the device name, the LegacySession, the QuickStartStore,
     * the display name, or the handler's second argument.
     */
    public final Object secondArg;

    public AuthFlowCoroutine(Object receiver, Object firstArg, Object secondArg, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Leaves receiver null, so create must set it right after building; variants 0, 2 and 4 are
     * made this way.
     */
    public AuthFlowCoroutine(Object firstArg, Object secondArg, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Stores the arguments crossed over, with the entry key in firstArg and the store in
     * secondArg, which is the layout that variant 3's body reads.
     */
    public AuthFlowCoroutine(QuickStartStore store, String entryKey, Continuation continuation) {
        super(2, continuation);
        this.variant = 3;
        this.secondArg = store;
        this.firstArg = entryKey;
    }

    @Override
    public final Object invoke(Object arg, Object continuation) {
        switch (variant) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) arg;
                    AuthFlowCoroutine task = (AuthFlowCoroutine) create(scope, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    // The body's return value is discarded and Unit returned in its place.
                    task.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) arg;
                    // Unlike the other branches, this one passes the body's return value back,
                    // because it carries the exchange Result.
                    return ((AuthFlowCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                }
            // These variants receive a MutablePreferences instead of a CoroutineScope.
            case 2:
            case 3:
            case 4:
                {
                    // Here the argument is the preferences being edited; create stores it as
                    // receiver so the body can write into it.
                    MutablePreferences prefs = (MutablePreferences) arg;
                    AuthFlowCoroutine task = (AuthFlowCoroutine) create(prefs, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CoroutineScope scope = (CoroutineScope) arg;
                    AuthFlowCoroutine task = (AuthFlowCoroutine) create(scope, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (variant) {
            case 0:
                {
                    // The new instance keeps the captured URL and request and takes the scope
                    // passed in as its receiver.
                    AuthFlowCoroutine task = new AuthFlowCoroutine((String) firstArg, (UpdateDownload) secondArg, continuation, 0);
                    task.receiver = value;
                    return task;
                }
            case 1:
                // The passed value is ignored here: receiver keeps the AccountApi copied from this
                // instance, which the body needs for the client, base URL and context.
                return new AuthFlowCoroutine((AccountApi) this.receiver, (String) firstArg, (String) secondArg, continuation, 1);
            case 2:
                {
                    AuthFlowCoroutine task = new AuthFlowCoroutine((AuthTokens) firstArg, (LegacySession) secondArg, continuation, 2);
                    task.receiver = value;
                    return task;
                }
            case 3:
                {
                    // Hands store and key back through the dedicated constructor, which swaps them
                    // into the same slots again, so the body finds them where it expects.
                    AuthFlowCoroutine task = new AuthFlowCoroutine((QuickStartStore) secondArg, (String) firstArg, continuation);
                    task.receiver = value;
                    return task;
                }
            case 4:
                {
                    AuthFlowCoroutine task = new AuthFlowCoroutine((String) firstArg, (String) secondArg, continuation, 4);
                    task.receiver = value;
                    return task;
                }
            default:
                // As with variant 1, the passed value is discarded and the ActionHandler in
                // receiver carries over into a new instance with variant 5.
                return new AuthFlowCoroutine((ActionHandler) this.receiver, firstArg, secondArg, continuation, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    UpdateDownload request = (UpdateDownload) secondArg;
                    CoroutineScope scope = (CoroutineScope) receiver;
                    // Rethrows if the coroutine resumed with a failure, before any work starts.
                    ResultKt.throwOnFailure(result);
                    // The try covers resolving, downloading and checking. Cancellation only resets
                    // running and posts no event, while any other exception becomes a localized
                    // DownloadFailed message.
                    try {
                        File file = request.resolveTargetFile();
                        // A null target becomes an IOException, which the generic catch reports as
                        // DownloadFailed like any other error.
                        if (file == null) {
                            throw new IOException("Cannot resolve download directory");
                        }
                        FileDownloader downloader = (FileDownloader) request.downloader;
                        String url = (String) firstArg;
                        RetryPolicy standard = RetryPolicy.DEFAULT;
                        RetryPolicy policy = RetryPolicy.of(5, 6);
                        Timeouts timeouts = new Timeouts(15000L, 60000L, 0L, 4);
                        FileDownloader.downloadFile(downloader, new DownloadTask2(url, null, "apk_download", policy, timeouts, 34), file,
                                new DownloadProgressReporter(scope, request), null, 20);
                        // A download that ends without an exception can still leave nothing on
                        // disk, so DownloadCompleted is posted only for an existing file of at
                        // least one byte.
                        if (!file.exists() || file.length() <= 0L) {
                            throw new IOException("Downloaded file is empty or missing");
                        }
                        file.getAbsolutePath();
                        file.length();
                        MutableStateFlow events = (MutableStateFlow) request.events;
                        // Consumers get the absolute path of the file. The running flag is reset
                        // to false on success, on cancellation and on failure alike.
                        events.setValue(new DownloadCompleted(file.getAbsolutePath()));
                        ((AtomicBoolean) request.running).set(false);
                    } catch (CancellationException e) {
                        ((AtomicBoolean) request.running).set(false);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        new StringBuilder("download: failed: ").append(message);
                        MutableStateFlow events = (MutableStateFlow) request.events;
                        Set supported = DisplayUtils.SUPPORTED_TAGS;
                        // The message comes from a localized context; the exception's localized
                        // message fills the placeholder, or its toString when that is null.
                        Context context = DisplayUtils.localizedContext((Context) request.context);
                        String localizedMessage = e.getLocalizedMessage();
                        String text = context.getString(R.string.download_start_failed,
                                localizedMessage == null ? e.toString() : localizedMessage);
                        events.setValue(new DownloadFailed(text));
                        ((AtomicBoolean) request.running).set(false);
                    }
                    return unit;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    AccountApi api = (AccountApi) this.receiver;
                    // A non-null precheck result is returned as is, and no request is built or
                    // sent.
                    Result precheck = api.precheck();
                    if (precheck != null) {
                        return precheck;
                    }
                    Object outcome;
                    try {
                        // The request body is a JSON object holding the code and the device name.
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("code", (String) firstArg);
                        requestJson.put("deviceName", (String) secondArg);
                        RequestBody body = RequestBody.create(requestJson.toString(), (MediaType) api.jsonType);
                        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                        // The path is appended to baseUrl verbatim, with no slash added or
                        // removed.
                        builder.url(((String) api.baseUrl).concat("/v3/player/auth/exchange"));
                        builder.method("POST", body);
                        okhttp3.Request httpRequest = builder.build();
                        // execute blocks until the response arrives; an IOException thrown here is
                        // reported as network_error.
                        Response response = ((OkHttpClient) api.httpClient).newCall(httpRequest).execute();
                        int code;
                        String text;
                        // Status and body text are read first, and the response is closed on both
                        // paths: if reading throws, closeFinally closes it and the original error
                        // is rethrown.
                        try {
                            code = response.code();
                            ResponseBody responseBody = response.body();
                            // A missing body reads as an empty string. On 200 that fails parsing
                            // and gives parse_error; on any other status the error code becomes
                            // unknown.
                            text = responseBody != null ? responseBody.string() : "";
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(response, e);
                            throw e;
                        }
                        response.close();
                        // Only exactly 200 counts as success; any other status, other 2xx codes
                        // included, takes the error branch and keeps that status in ApiError.
                        if (code == 200) {
                            // Every field read with getString or getLong must be present under
                            // data, or the JSONException falls through to the generic catch as
                            // parse_error.
                            JSONObject data = new JSONObject(text).getJSONObject("data");
                            boolean showSubscription = data.optBoolean("showSubscription", true);
                            data.has("showSubscription");
                            String accessToken = data.getString("accessToken");
                            String refreshToken = data.getString("refreshToken");
                            long userId = data.getLong("userId");
                            String userLogin = data.getString("userLogin");
                            String sessionId = data.getString("sessionId");
                            int accessExpiresIn = data.optInt("accessExpiresIn", 3600);
                            int refreshExpiresIn = data.optInt("refreshExpiresIn", 2592000);
                            outcome = new AuthTokens(accessToken, refreshToken, userId, userLogin, sessionId,
                                    accessExpiresIn, refreshExpiresIn, showSubscription);
                        } else {
                            // Example: status 401 with body {"error":{"code":"expired"}} gives
                            // ApiError(401, "expired", api.messageFor("expired")), while a
                            // plain-text body gives the code unknown.
                            JSONObject errorBody = null;
                            try {
                                errorBody = new JSONObject(text);
                            } catch (Exception ignored) {
                                // body is not JSON; the code falls back to "unknown"
                            }
                            JSONObject error;
                            String errorCode;
                            if (errorBody == null || (error = errorBody.optJSONObject("error")) == null
                                    || (errorCode = error.optString("code")) == null) {
                                errorCode = "unknown";
                            }
                            String message = api.messageFor(errorCode);
                            // This failure returns right here instead of reaching the wrapping at
                            // the end, but it is boxed the same way.
                            return ResultBox.of(ResultKt.createFailure(new ApiError(code, errorCode, message)));
                        }
                    } catch (CancellationException e) {
                        // Rethrown before the generic catch, because this CancellationException is
                        // an Exception subclass and would otherwise become a parse_error.
                        throw e;
                    } catch (IOException e) {
                        String message = e.getMessage();
                        new StringBuilder("exchangeCode: IOException: ").append(message);
                        Context context = (Context) api.context;
                        String localizedMessage = e.getLocalizedMessage();
                        // The failure carries status 0 and the network_error code; the placeholder
                        // gets the localized message, or an empty string when there is none.
                        String errorText = context.getString(R.string.error_network,
                                localizedMessage != null ? localizedMessage : "");
                        outcome = ResultKt.createFailure(new ApiError(0, "network_error", errorText));
                    } catch (Exception e) {
                        String message = e.getMessage();
                        new StringBuilder("exchangeCode: Exception: ").append(message);
                        // Any other exception, such as a JSONException for a missing required
                        // field, becomes parse_error with status 0 and a fixed localized text.
                        String errorText = ((Context) api.context).getString(R.string.error_parse);
                        outcome = ResultKt.createFailure(new ApiError(0, "parse_error", errorText));
                    }
                    // Success and caught failures both leave here, wrapped by ResultBox.of.
                    return ResultBox.of(outcome);
                }
            case 2:
                {
                    MutablePreferences prefs = (MutablePreferences) this.receiver;
                    ResultKt.throwOnFailure(result);
                    // Each token field overwrites its key, so saving twice keeps only the latest
                    // tokens.
                    AuthTokens tokens = (AuthTokens) firstArg;
                    prefs.set(TeamPlayClient.ACCESS_TOKEN_KEY, tokens.accessToken);
                    prefs.set(TeamPlayClient.REFRESH_TOKEN_KEY, tokens.refreshToken);
                    prefs.set(TeamPlayClient.USER_ID_KEY, tokens.userId);
                    prefs.set(TeamPlayClient.USER_LOGIN_KEY, tokens.userLogin);
                    prefs.set(TeamPlayClient.SESSION_ID_KEY, tokens.sessionId);
                    prefs.set(TeamPlayClient.SHOW_SUBSCRIPTION_KEY, tokens.showSubscription);
                    // The expiry comes from the LegacySession, not from the tokens' expires-in
                    // values. A value of zero or below leaves any stored ACCESS_EXPIRES_AT_KEY as
                    // it was instead of overwriting it.
                    long timestamp = ((LegacySession) secondArg).accessExpiresAt;
                    if (timestamp > 0L) {
                        prefs.set(TeamPlayClient.ACCESS_EXPIRES_AT_KEY, timestamp);
                    }
                    return unit;
                }
            case 3:
                {
                    MutablePreferences prefs = (MutablePreferences) this.receiver;
                    ResultKt.throwOnFailure(result);
                    QuickStartStore store = (QuickStartStore) secondArg;
                    Preferences.Key key = QuickStartStore.Companion.getRECORDING_CHANNEL_ORDERS();
                    // The parsed entries are copied into a LinkedHashMap so that the remaining
                    // entries keep the parsed map's iteration order.
                    Map entries = store.parseRecordingChannelOrders((String) prefs.get(key));
                    LinkedHashMap remaining = new LinkedHashMap<>(entries);
                    // Removing a key that is absent leaves the map unchanged, but it is still
                    // serialized and written back.
                    remaining.remove((String) firstArg);
                    String encoded = store.serializeRecordingChannelOrders(remaining);
                    // When the serialized form is blank, the key is deleted rather than saved as a
                    // blank string.
                    if (StringsKt.isBlank(encoded)) {
                        prefs.remove(key);
                    } else {
                        prefs.set(key, encoded);
                    }
                    return unit;
                }
            case 4:
                {
                    MutablePreferences prefs = (MutablePreferences) this.receiver;
                    ResultKt.throwOnFailure(result);
                    // Volume id and display name are written in the same edit, so they are stored
                    // together.
                    prefs.set(QuickStartStore.Companion.getRECORDING_STORAGE_VOLUME_ID(), (String) firstArg);
                    prefs.set(QuickStartStore.Companion.getRECORDING_STORAGE_DISPLAY_NAME(), (String) secondArg);
                    return unit;
                }
            // This job ignores its scope and passes the two captured arguments to the
            // ActionHandler held in receiver.
            default:
                ResultKt.throwOnFailure(result);
                ((ActionHandler) this.receiver).handle(firstArg, secondArg);
                return unit;
        }
    }
}
