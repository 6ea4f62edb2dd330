/*
 * Runs one of seven coroutine bodies, chosen by caseIndex, against a receiver whose type depends
 * on that index. invoke builds a fresh instance through create and runs its invokeSuspend once.
 * Each body first rethrows any failure passed in as the resume value. The bodies start a task,
 * trim and compact a journal cache, refresh parental state, launch a home refresh, repopulate sort
 * options, check for an app update, or detach the current view request. The update check returns a
 * ResultBox, either with version info, a null result, or a localized failure.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import com.example.teamplayer.R;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import okio.Okio;

/**
 * Suspend lambda whose body is picked by {@code caseIndex}.
 */
public final class ResumableTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final Object receiver;
    public final int caseIndex;

    /**
     * The 2 given to the superclass matches the two parameters of invoke. caseIndex fixes both the
     * cast that create applies to the receiver and the body that runs.
     */
    public ResumableTask(Object receiver, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only the second argument, the continuation, is used. The first is cast but then ignored
        // by create. Cases 1 and 5 return the body's result, and all other cases return Unit.
        switch (caseIndex) {
            case 0:
                ((ResumableTask) create((Continuation) p2, (FlowCollector) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((ResumableTask) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ((ResumableTask) create((Continuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((ResumableTask) create((Continuation) p2, (Unit) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((ResumableTask) create((Continuation) p2, (Pair) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return ((ResumableTask) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
            default:
                ((ResumableTask) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public Continuation create(Continuation completion, Object obj) {
        // The new instance copies the receiver and caseIndex. Any index above 5 falls to the
        // default and becomes 6, which the body switch also treats as its default.
        switch (caseIndex) {
            case 0:
                return new ResumableTask((StartableTask) receiver, completion, 0);
            case 1:
                return new ResumableTask((JournalCache) receiver, completion, 1);
            case 2:
                return new ResumableTask((ParentalControlHub) receiver, completion, 2);
            case 3:
                return new ResumableTask((ArchiveStore) receiver, completion, 3);
            case 4:
                return new ResumableTask((SortPanelController) receiver, completion, 4);
            case 5:
                return new ResumableTask((ArchiveStore) receiver, completion, 5);
            default:
                return new ResumableTask((ViewRequestManager) receiver, completion, 6);
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        String str;
        int i = caseIndex;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                ((StartableTask) receiver).start();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                JournalCache cache = (JournalCache) receiver;
                // The cache's monitor is held for both the trim and the rewrite.
                synchronized (cache) {
                    // The body does nothing before the cache is initialized or after it is closed.
                    if (!cache.initialized || cache.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        cache.trimToSize();
                    } catch (IOException unused) {
                        cache.trimFailed = true;
                    }
                    try {
                        // The rewrite runs only from 2000 operations up. For example, 1999
                        // operations skip it.
                        if (cache.operationCount >= 2000) {
                            cache.rewriteJournal();
                        }
                    } catch (IOException unused2) {
                        cache.rebuildFailed = true;
                        // After a failed rewrite, later journal writes go to a sink that discards
                        // them.
                        cache.journalWriter = Okio.buffer(Okio.blackhole());
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                ParentalControlHub parentalControlHub = ((AppComponent) ((SettingsStoreHolder) ((ParentalControlHub) receiver).holder).component).parentalHub;
                ((ActionRunnable) parentalControlHub.secondary).invoke();
                // The fallback is shown only when the current screen state is Update, and only
                // after the secondary callback has run.
                if (((PlayerViewModel2) parentalControlHub.stateModel).currentScreen.state.getValue() == ScreenMode.Update) {
                    ((ScreenRouter) parentalControlHub.screenRouter).showFallback();
                }
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(obj);
                ((HomePresenter) ((ArchiveStore) receiver).presenter).launchRefresh();
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                ((SortPanelController) receiver).populateSortOptions(false);
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(obj);
                ArchiveStore archiveStore = (ArchiveStore) receiver;
                try {
                    // The second endpoint is tried when the first yields no pair or a pair with a
                    // null body.
                    Pair pair = ArchiveStore.fetchUrl(archiveStore, "https://primary.example/app/update.json");
                    if (pair == null || pair.getFirst() == null) {
                        pair = ArchiveStore.fetchUrl(archiveStore, "https://mirror.example/app/update.json");
                    }
                    String str2 = pair == null ? null : (String) pair.getFirst();
                    // The code shown in the error message is the pair's second value, or 0 when
                    // both fetches returned no pair.
                    int intValue = pair != null ? ((Number) pair.getSecond()).intValue() : 0;
                    if (str2 == null) {
                        return ResultBox.of(ResultKt.createFailure(new IOException(DisplayUtils.localizedContext((Context) archiveStore.context).getString(R.string.update_check_error, new Integer(intValue)))));
                    }
                    JSONObject jSONObject = new JSONObject(str2);
                    int optInt = jSONObject.optInt("versionCode", 0);
                    // A missing versionCode counts as 0. A value of 33 or below returns a null
                    // result, so 33 gives null and 34 goes on to build a VersionInfo.
                    if (optInt <= 33) {
                        return ResultBox.of(null);
                    }
                    boolean optBoolean = jSONObject.optBoolean("forceUpdate", false);
                    int optInt2 = jSONObject.optInt("minVersionCode", 0);
                    // The update is marked mandatory when forceUpdate is set or minVersionCode
                    // exceeds 33. For example, forceUpdate false with minVersionCode 40 gives
                    // true.
                    boolean z = optBoolean || 33 < optInt2;
                    String optString = jSONObject.optString("versionName", String.valueOf(optInt));
                    optString.getClass();
                    String optString2 = jSONObject.optString("apkUrl", "");
                    optString2.getClass();
                    String optString3 = jSONObject.optString("changelog", "");
                    optString3.getClass();
                    obj = new VersionInfo(optInt, optString, optString2, optBoolean, optInt2, optString3, z);
                } catch (CancellationException e2) {
                    throw e2;
                } catch (IOException e3) {
                    // The network error message includes the exception's own message, or an empty
                    // string when there is none.
                    Context context = DisplayUtils.localizedContext((Context) archiveStore.context);
                    Object[] objArr = new Object[1];
                    String localizedMessage = e3.getLocalizedMessage();
                    if (localizedMessage != null) {
                        str = localizedMessage;
                    } else {
                        str = "";
                    }
                    objArr[0] = str;
                    obj = ResultKt.createFailure(new IOException(context.getString(R.string.update_check_network_error, objArr)));
                    return ResultBox.of(obj);
                } catch (Exception e4) {
                    // Any other exception, such as a JSON parse error on a malformed body, becomes
                    // a generic localized failure.
                    obj = ResultKt.createFailure(new Exception(DisplayUtils.localizedContext((Context) archiveStore.context).getString(R.string.update_check_generic_error)));
                    return ResultBox.of(obj);
                }
                return ResultBox.of(obj);
            default:
                ResultKt.throwOnFailure(obj);
                ViewRequestManager manager = (ViewRequestManager) receiver;
                ViewTargetRequestDelegate delegate = manager.currentRequest;
                // The request's job is cancelled before its target and the delegate stop observing
                // the lifecycle. The target is removed only when it is itself an observer.
                if (delegate != null) {
                    Lifecycle lifecycle = delegate.lifecycle;
                    delegate.job.cancel(null);
                    Object target = delegate.target;
                    if (target instanceof LifecycleObserver) {
                        lifecycle.removeObserver((LifecycleObserver) target);
                    }
                    lifecycle.removeObserver(delegate);
                }
                // currentRequest is cleared even when no request was active.
                manager.currentRequest = null;
                return Unit.INSTANCE;
        }
    }
}
