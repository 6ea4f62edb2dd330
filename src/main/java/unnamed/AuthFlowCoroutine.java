package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.example.teamplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Suspend block behind several background jobs: the APK download, the auth code exchange,
 * saving the auth tokens and a few preference edits. {@link #variant} picks the job.
 */
public final class AuthFlowCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the job: 0 downloads the APK, 1 exchanges an auth code, 2 saves tokens, 3 removes
     * one settings entry, 4 saves a string pair, and any other value forwards to
     * ActionHandler.handle.
     */
    public final int variant;
    public Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Used where the receiver is known up front (variants 1 and 5 in create).
     */
    public AuthFlowCoroutine(Object receiver, Object firstArg, Object secondArg, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Leaves receiver null; create fills it with the scope or editor it is given.
     */
    public AuthFlowCoroutine(Object firstArg, Object secondArg, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Always variant 3. The store goes to secondArg and the entry key to firstArg, which is the
     * order invokeSuspend case 3 reads them in.
     */
    public AuthFlowCoroutine(SettingsStore store, String entryKey, Continuation continuation) {
        super(2, continuation);
        this.variant = 3;
        this.secondArg = store;
        this.firstArg = entryKey;
    }

    /**
     * Each call runs a fresh copy built by create. Only variant 1 passes back what invokeSuspend
     * returns (the exchange outcome); the others always answer Unit.
     */
    @Override
    public final Object invoke(Object arg, Object continuation) {
        switch (variant) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) arg;
                    AuthFlowCoroutine task = (AuthFlowCoroutine) create((Continuation) continuation, scope);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) arg;
                    return ((AuthFlowCoroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
                }
            // These variants receive a PreferencesEditor instead of a CoroutineScope.
            case 2:
            case 3:
            case 4:
                {
                    PreferencesEditor prefs = (PreferencesEditor) arg;
                    AuthFlowCoroutine task = (AuthFlowCoroutine) create((Continuation) continuation, prefs);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CoroutineScope scope = (CoroutineScope) arg;
                    AuthFlowCoroutine task = (AuthFlowCoroutine) create((Continuation) continuation, scope);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (variant) {
            case 0:
                {
                    AuthFlowCoroutine task = new AuthFlowCoroutine((String) firstArg, (Request) secondArg, continuation, 0);
                    task.receiver = value;
                    return task;
                }
            case 1:
                return new AuthFlowCoroutine((AuthApi) this.receiver, (String) firstArg, (String) secondArg, continuation, 1);
            case 2:
                {
                    AuthFlowCoroutine task = new AuthFlowCoroutine((AuthTokens) firstArg, (SessionTiming) secondArg, continuation, 2);
                    task.receiver = value;
                    return task;
                }
            case 3:
                {
                    AuthFlowCoroutine task = new AuthFlowCoroutine((SettingsStore) secondArg, (String) firstArg, continuation);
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
                return new AuthFlowCoroutine((ActionHandler) this.receiver, (ActionTarget) firstArg, (ActionPayload) secondArg, continuation, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    Request request = (Request) secondArg;
                    CoroutineScope scope = (CoroutineScope) receiver;
                    ResultKt.throwOnFailure(result);
                    // request.running is cleared on every way out of this block. Cancellation
                    // clears it without sending an event and is not rethrown.
                    try {
                        File file = request.resolveTargetFile();
                        // A missing target directory is raised as an IOException so it reaches the
                        // same failure event as a failed download.
                        if (file == null) {
                            throw new IOException("Cannot resolve download directory");
                        }
                        Downloader downloader = (Downloader) request.downloader;
                        String url = (String) firstArg;
                        DownloadPolicy standard = DownloadPolicy.STANDARD;
                        DownloadPolicy policy = Factories.downloadPolicy(5, 6);
                        Timeouts timeouts = new Timeouts(15000L, 60000L, 0L, 4);
                        Downloader.download(downloader, new DownloadSpec(url, null, "apk_download", policy, timeouts, 34), file,
                                new ProgressListener(scope, request), null, 20);
                        // A download that leaves no file, or a zero-byte file, is reported as a
                        // failure rather than a completion.
                        if (!file.exists() || file.length() <= 0L) {
                            throw new IOException("Downloaded file is empty or missing");
                        }
                        file.getAbsolutePath();
                        file.length();
                        EventFlow events = (EventFlow) request.events;
                        events.update(null, new DownloadCompleted(file.getAbsolutePath()));
                        ((AtomicBoolean) request.running).set(false);
                    } catch (CancellationException e) {
                        ((AtomicBoolean) request.running).set(false);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        new StringBuilder("download: failed: ").append(message);
                        EventFlow events = (EventFlow) request.events;
                        Set supported = Localization.SUPPORTED_TAGS;
                        Context context = Localization.localize((Context) request.context);
                        String localizedMessage = e.getLocalizedMessage();
                        // Uses the localized context. If the exception has no localized message,
                        // its toString text goes into the message instead.
                        String text = context.getString(R.string.download_start_failed,
                                localizedMessage == null ? e.toString() : localizedMessage);
                        events.update(null, new DownloadFailed(text));
                        ((AtomicBoolean) request.running).set(false);
                    }
                    return unit;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    AuthApi api = (AuthApi) this.receiver;
                    // A non-null precheck ends the exchange at once with its value, and no request
                    // is sent.
                    Result precheck = AuthApi.precheck(api);
                    if (precheck != null) {
                        return new Result(precheck.value);
                    }
                    Object outcome;
                    try {
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("code", (String) firstArg);
                        requestJson.put("deviceName", (String) secondArg);
                        RequestBody body = Factories.requestBody(requestJson.toString(), (ContentType) api.jsonType);
                        RequestBuilder builder = new RequestBuilder();
                        builder.url(((String) api.baseUrl).concat("/v3/player/auth/exchange"));
                        builder.method("POST", body);
                        Request httpRequest = builder.build();
                        HttpResponse response = new HttpCall((HttpClient) api.httpClient, httpRequest).execute();
                        int code;
                        String text;
                        // The body is read completely before the response is closed. If reading
                        // throws, closeFinally closes the response and the error is rethrown. A
                        // missing body counts as "".
                        try {
                            code = response.code;
                            ResponseBody responseBody = response.body;
                            text = responseBody != null ? responseBody.string() : "";
                        } catch (Throwable e) {
                            Closeables.closeFinally(response, e);
                            throw e;
                        }
                        response.close();
                        // Only 200 counts as success; every other status, including other 2xx
                        // codes, goes to the error branch.
                        if (code == 200) {
                            JSONObject data = new JSONObject(text).getJSONObject("data");
                            // showSubscription defaults to true when absent. The getString and
                            // getLong calls below throw JSONException on missing fields, which
                            // ends up as parse_error.
                            boolean showSubscription = data.optBoolean("showSubscription", true);
                            data.has("showSubscription");
                            String accessToken = data.getString("accessToken");
                            String refreshToken = data.getString("refreshToken");
                            long userId = data.getLong("userId");
                            String userLogin = data.getString("userLogin");
                            String sessionId = data.getString("sessionId");
                            // These defaults are used when the server omits the lifetimes: 3600
                            // for access and 2592000 (30 × 86400) for refresh.
                            int accessExpiresIn = data.optInt("accessExpiresIn", 3600);
                            int refreshExpiresIn = data.optInt("refreshExpiresIn", 2592000);
                            outcome = new AuthTokens(accessToken, refreshToken, userId, userLogin, sessionId,
                                    accessExpiresIn, refreshExpiresIn, showSubscription);
                        } else {
                            JSONObject errorBody = null;
                            try {
                                errorBody = new JSONObject(text);
                            } catch (Exception ignored) {
                                // body is not JSON; the code falls back to "unknown"
                            }
                            JSONObject error;
                            String errorCode;
                            // Falls back to "unknown" when the body is not JSON or has no "error"
                            // object.
                            if (errorBody == null || (error = errorBody.optJSONObject("error")) == null
                                    || (errorCode = error.optString("code")) == null) {
                                errorCode = "unknown";
                            }
                            String message = AuthApi.messageFor(api, errorCode);
                            // Returned straight away, keeping the HTTP status in the error.
                            return new Result(new ResultFailure(new AuthError(code, errorCode, message)));
                        }
                    } catch (CancellationException e) {
                        // Rethrown so that cancellation never turns into an error result. This
                        // catch must stay ahead of the IOException and Exception catches.
                        throw e;
                    } catch (IOException e) {
                        // Network failures report status 0 with "network_error".
                        String message = e.getMessage();
                        new StringBuilder("exchangeCode: IOException: ").append(message);
                        Context context = (Context) api.context;
                        String localizedMessage = e.getLocalizedMessage();
                        String errorText = context.getString(R.string.error_network,
                                localizedMessage != null ? localizedMessage : "");
                        outcome = new ResultFailure(new AuthError(0, "network_error", errorText));
                    } catch (Exception e) {
                        // Anything else, such as a 200 body that is not valid JSON, reports status
                        // 0 with "parse_error".
                        String message = e.getMessage();
                        new StringBuilder("exchangeCode: Exception: ").append(message);
                        String errorText = ((Context) api.context).getString(R.string.error_parse);
                        outcome = new ResultFailure(new AuthError(0, "parse_error", errorText));
                    }
                    return new Result(outcome);
                }
            case 2:
                {
                    PreferencesEditor prefs = (PreferencesEditor) this.receiver;
                    ResultKt.throwOnFailure(result);
                    AuthTokens tokens = (AuthTokens) firstArg;
                    // Writes every token field unconditionally, overwriting earlier values.
                    prefs.set(RequestBuilder.KEY_ACCESS_TOKEN, tokens.accessToken);
                    prefs.set(RequestBuilder.KEY_REFRESH_TOKEN, tokens.refreshToken);
                    prefs.set(RequestBuilder.KEY_USER_ID, tokens.userId);
                    prefs.set(RequestBuilder.KEY_USER_LOGIN, tokens.userLogin);
                    prefs.set(RequestBuilder.KEY_SESSION_ID, tokens.sessionId);
                    prefs.set(RequestBuilder.KEY_SHOW_SUBSCRIPTION, tokens.showSubscription);
                    long timestamp = ((SessionTiming) secondArg).timestamp;
                    // The timestamp is stored only when positive; otherwise the previously stored
                    // value stays.
                    if (timestamp > 0L) {
                        prefs.set(RequestBuilder.KEY_TIMESTAMP, timestamp);
                    }
                    return unit;
                }
            case 3:
                {
                    PreferencesEditor prefs = (PreferencesEditor) this.receiver;
                    ResultKt.throwOnFailure(result);
                    SettingsStore store = (SettingsStore) secondArg;
                    PreferenceKey key = SettingsStore.KEY_ENTRIES;
                    // The copy keeps the decoded insertion order. Removing an absent key changes
                    // nothing, but the entries are still re-encoded and written back.
                    Map entries = SettingsStore.decodeEntries(store, (String) prefs.get(key));
                    LinkedHashMap remaining = new LinkedHashMap<>(entries);
                    remaining.remove((String) firstArg);
                    String encoded = SettingsStore.encodeEntries(store, remaining);
                    // A blank encoding deletes the preference key instead of storing an empty
                    // value.
                    if (StringChecks.isBlank(encoded)) {
                        prefs.remove(key);
                    } else {
                        prefs.put(key, encoded);
                    }
                    return unit;
                }
            case 4:
                {
                    PreferencesEditor prefs = (PreferencesEditor) this.receiver;
                    ResultKt.throwOnFailure(result);
                    prefs.set(SettingsStore.KEY_PAIR_FIRST, (String) firstArg);
                    prefs.set(SettingsStore.KEY_PAIR_SECOND, (String) secondArg);
                    return unit;
                }
            default:
                ResultKt.throwOnFailure(result);
                ((ActionHandler) this.receiver).handle((ActionTarget) firstArg, (ActionPayload) secondArg);
                return unit;
        }
    }
}
