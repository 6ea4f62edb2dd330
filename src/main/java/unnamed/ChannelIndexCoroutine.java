/*
 * A hand-written Kotlin suspend lambda. invoke makes a fresh copy through create and runs
 * invokeSuspend on it. label records whether the DataStore edit has already been started, so a
 * resumed run only checks the edit's outcome and returns Unit instead of writing again.
 */
package unnamed;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * A suspend lambda of the view model, picked by variant (other areas add theirs): 1 stores the
 * chosen sort slot (QuickStartStore's active_sort_slot, the setting the playlist sync reads the
 * order from) in the settings DataStore.
 */
public final class ChannelIndexCoroutine extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public final PlayerViewModel2 viewModel;
    public final int value;
    public final int variant;
    /**
     * 0 before the edit is issued, 1 once it has been; a resumed call arrives with 1 and takes the
     * else branch.
     */
    public int label;

    public ChannelIndexCoroutine(PlayerViewModel2 viewModel, int value, Continuation continuation, int variant) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
        this.variant = variant;
    }

    @Override
    public Continuation create(Continuation completion, Object receiver) {
        // Copies the captured view model, value and variant, so each invocation gets its own
        // label, starting at 0.
        return new ChannelIndexCoroutine(viewModel, value, completion, variant);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ChannelIndexCoroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (variant) {
            case 1: {
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    // Set before calling edit, so that if edit suspends, the resumption does not
                    // start the write a second time.
                    label = 1;
                    // Copied into a final local so the write lambda can capture it.
                    final int slot = value;
                    Function2<Object, Object, Object> write = (preferences, completion) -> {
                        ((MutablePreferences) preferences).set(QuickStartStore.Companion.getACTIVE_SORT_SLOT(), slot);
                        return Unit.INSTANCE;
                    };
                    // edit returns the suspension marker when it has to wait; passing it up lets
                    // the coroutine machinery resume this object later.
                    if (PreferencesKt.edit(SettingsStorageKt.getSettingsStorage(viewModel.application), write, this) == suspended) {
                        return suspended;
                    }
                } else {
                    // On resume, result holds the edit's outcome, and a failed write is rethrown
                    // here.
                    ResultKt.throwOnFailure(result);
                }
                return Unit.INSTANCE;
            }
            default:
                // Any variant other than 1 fails here rather than returning a value.
                throw new IllegalStateException("ChannelIndexCoroutine variant " + variant + " is not in this build");
        }
    }
}
