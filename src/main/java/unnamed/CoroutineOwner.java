package unnamed;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A class of several roles (the build merged them), told apart by the constructor that made it:
 * the playlist loader (context, and httpClient: a Lazy of the FileDownloader) that AsyncActionJob
 * task 5 opens a playlist URL, file or content URI with; and a flow combining first and second
 * with transform (kotlinx's combine). Its static keys are the parental lock's entries in the
 * settings DataStore.
 */
public final class CoroutineOwner implements Flow {
    /** The parental PIN. */
    public static final Preferences.Key<String> PIN_KEY = PreferencesKeys.stringKey("parental_pin");
    /** What an unlock opens until it locks again ("category" or "app"). */
    public static final Preferences.Key<String> RELOCK_MODE_KEY = ParentalSettingsRepository.LOCK_SCOPE;
    /** Whether the parental lock is on. */
    public static final Preferences.Key<Boolean> ENABLED_KEY = ParentalSettingsRepository.LOCK_ENABLED;

    public final Object context;
    public final Object httpClient;
    private final Flow combined;

    /**
     * The shell binder role (MainActivity.shellBinder): the owner the ShellBindingTasks that
     * ShellLaunchContinuation starts find their bindings under (BindingTask.bind).
     */
    public CoroutineOwner() {
        this.context = null;
        this.httpClient = null;
        this.combined = null;
    }

    /** The playlist loader role. */
    public CoroutineOwner(Context context, Lazy httpClient) {
        this.context = context;
        this.httpClient = httpClient;
        this.combined = null;
    }

    /** The combined flow role: each pair of latest values of first and second, through transform. */
    public CoroutineOwner(Flow first, Flow second, Function3 transform) {
        this.context = null;
        this.httpClient = null;
        this.combined = FlowKt.combine(first, second, transform);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return combined.collect(collector, continuation);
    }

    /*
     * The combined flow's collect under the names its written-out frames (AsyncStateContinuation,
     * CoroutineContinuation, SuspendResumeState, SuspendResumeWrapper) re-enter it by: each frame
     * keeps only result and label, as the collect of kotlinx's combine does.
     */
    public Object await(FlowCollector collector, Continuation continuation) {
        return collect(collector, continuation);
    }

    public Object handleSuspend(FlowCollector collector, Continuation continuation) {
        return collect(collector, continuation);
    }

    public Object execute(FlowCollector collector, Continuation continuation) {
        return collect(collector, continuation);
    }
}
