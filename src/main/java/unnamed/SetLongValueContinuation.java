/*
 * Coroutine body that stores one long in a MutablePreferences. invoke asks create for a fresh copy
 * bound to the receiver, then runs that copy's body once with Unit. The copy keeps kind and value,
 * so every call writes to the same key. The body rethrows a failed result, then sets the boxed
 * value. It never suspends, so invoke returns Unit directly.
 */
package unnamed;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes $value under one of four keys chosen by kind: 0 uses
 * OverlaySettingsRepository.LAST_EPG_UPDATE, 1 uses OverlaySettingsRepository.LAST_XML_LOAD, 2 uses
 * QuickStartStore.LAST_CHANNEL_ID, and any other value uses QuickStartStore.LAST_PLAYLIST_UPDATE_TIME.
 */
public final class SetLongValueContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences receiver, assigned only by create. invokeSuspend reads it, so
     * the body must run on a copy from create, not on the original instance.
     */
    public Object L$0;
    public final int kind;
    /**
     * The value written on every run, boxed to Long at write time.
     */
    public final long $value;

    /**
     * Arity 2 matches invoke's receiver plus continuation.
     */
    public SetLongValueContinuation(long value, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$value = value;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        int kind = this.kind;
        MutablePreferences preferences = (MutablePreferences) receiver;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                {
                    // The original instance stays unbound. Each invoke gets its own copy, so the
                    // same lambda can be invoked repeatedly.
                    SetLongValueContinuation task = (SetLongValueContinuation) create(preferences, continuation);
                    Unit unit = Unit.INSTANCE;
                    // The body's result is dropped. Its branches all return Unit without
                    // suspending, so Unit is returned here as well.
                    task.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) create(preferences, continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) create(preferences, continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) create(preferences, continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Any kind above 2 is rebuilt as 3, which still falls to the default branch, so the chosen
        // key is unchanged.
        switch (kind) {
            case 0:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 0);
                    task.L$0 = receiver;
                    return task;
                }
            case 1:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 1);
                    task.L$0 = receiver;
                    return task;
                }
            case 2:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 2);
                    task.L$0 = receiver;
                    return task;
                }
            default:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 3);
                    task.L$0 = receiver;
                    return task;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        long j = this.$value;
        switch (kind) {
            case 0:
                {
                    MutablePreferences proxySettingsEditor = (MutablePreferences) this.L$0;
                    // Rethrows only if result is a failed Result. The Unit passed from invoke goes
                    // through.
                    ResultKt.throwOnFailure(result);
                    Preferences.Key key = OverlaySettingsRepository.LAST_EPG_UPDATE;
                    // MutablePreferences.set replaces any earlier value under the key.
                    proxySettingsEditor.set(key, new Long(j));
                    return unit;
                }
            case 1:
                {
                    MutablePreferences proxySettingsEditor = (MutablePreferences) this.L$0;
                    ResultKt.throwOnFailure(result);
                    Preferences.Key key = OverlaySettingsRepository.LAST_XML_LOAD;
                    proxySettingsEditor.set(key, new Long(j));
                    return unit;
                }
            case 2:
                {
                    MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
                    ResultKt.throwOnFailure(result);
                    Long boxed = new Long(j);
                    // This key comes from the companion getter, while kinds 0 and 1 use static
                    // fields.
                    mutablePreferences.set(QuickStartStore.Companion.getLAST_CHANNEL_ID(), boxed);
                    return unit;
                }
            default:
                {
                    MutablePreferences mutablePreferences2 = (MutablePreferences) this.L$0;
                    ResultKt.throwOnFailure(result);
                    Long boxed = new Long(j);
                    mutablePreferences2.set(QuickStartStore.Companion.getLAST_PLAYLIST_UPDATE_TIME(), boxed);
                    return unit;
                }
        }
    }
}
