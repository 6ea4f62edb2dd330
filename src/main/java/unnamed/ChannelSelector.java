package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * A suspend lambda of several recovered bodies, picked by variant (other areas add theirs):
 * RUN_BLOCK runs a block in the receiver scope and completes a DeferredResult with its result or
 * failure; 18 saves a recordings list's chosen ids (RecordingStore.selections) in the settings;
 * 23 hides the reminder notification (second, a TimerConfig) once the programme of first
 * (a TimerEntry) has started. A variant without a body here fails.
 */
public final class ChannelSelector extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    public static final int RUN_BLOCK = -1;
    /**
     * NAV_CHANNEL: the navigator's channel state, combined from its five flows (ChannelNavigator):
     * the receiver, the Object[] of their latest values, is passed on as a copy.
     */
    public static final int NAV_CHANNEL = -2;

    public final int variant;
    public final Object first;
    public final Object second;
    public Object receiver;
    public int label;
    /** A third argument of the variants that take one (15: the onboarding panel). */
    public Object third;

    public ChannelSelector(Object first, Object second, Continuation continuation, int variant) {
        super(2, continuation);
        this.first = first;
        this.second = second;
        this.variant = variant;
    }

    public ChannelSelector(Object first, Object second, Object third, Continuation continuation, int variant) {
        this(first, second, continuation, variant);
        this.third = third;
    }

    /** NAV_CHANNEL, as the navigator's combine calls it with the array of values. */
    public ChannelSelector(Continuation continuation) {
        this(null, null, continuation, NAV_CHANNEL);
    }

    /** RUN_BLOCK: runs block in the receiver scope and completes deferred with the outcome. */
    public ChannelSelector(DeferredResult deferred, Function2 block, Continuation continuation) {
        this(deferred, block, continuation, RUN_BLOCK);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        ChannelSelector copy = new ChannelSelector(first, second, completion, variant);
        copy.third = third;
        copy.receiver = value;
        return copy;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ChannelSelector) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (variant) {
            case RUN_BLOCK: {
                DeferredResult deferred = (DeferredResult) first;
                Object value;
                try {
                    if (label == 0) {
                        ResultKt.throwOnFailure(result);
                        label = 1;
                        value = ((Function2) second).invoke(receiver, this);
                        if (value == suspended) {
                            return suspended;
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                        value = result;
                    }
                } catch (Throwable failure) {
                    deferred.completeExceptionally(failure);
                    return Unit.INSTANCE;
                }
                deferred.complete(value);
                return Unit.INSTANCE;
            }
            case 18: {
                // Saves the recording ids chosen in a list (third, a List of Long) under its key
                // (second) in the settings' recording channel orders; an empty list removes the
                // key, and a blank encoding the whole entry.
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    android.content.Context context = ((RecordingStore) first).context;
                    QuickStartStore store = new QuickStartStore(context);
                    String key = (String) second;
                    java.util.List ids = (java.util.List) third;
                    Object saved = androidx.datastore.preferences.core.PreferencesKt.edit(
                            SettingsStorageKt.getSettingsStorage(context), (prefs, continuation) -> {
                                androidx.datastore.preferences.core.MutablePreferences edited =
                                        (androidx.datastore.preferences.core.MutablePreferences) prefs;
                                androidx.datastore.preferences.core.Preferences.Key<String> ordersKey =
                                        QuickStartStore.Companion.getRECORDING_CHANNEL_ORDERS();
                                java.util.LinkedHashMap orders =
                                        new java.util.LinkedHashMap<>(store.parseRecordingChannelOrders(edited.get(ordersKey)));
                                if (ids.isEmpty()) {
                                    orders.remove(key);
                                } else {
                                    orders.put(key, ids);
                                }
                                String encoded = store.serializeRecordingChannelOrders(orders);
                                if (encoded.trim().isEmpty()) {
                                    edited.remove(ordersKey);
                                } else {
                                    edited.set(ordersKey, encoded);
                                }
                                return Unit.INSTANCE;
                            }, this);
                    if (saved == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                TimerEntry entry = (TimerEntry) first;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    long wait = Math.max(0L, entry.startTime - System.currentTimeMillis());
                    if (DelayKt.delay(wait, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                ((TimerConfig) second).dismiss();
                return Unit.INSTANCE;
            }
            // before "default:", once OnboardingPanel and TeamRatingProcessor are in the build.
            case 15: {
                // The onboarding server test: first the TeamRatingProcessor, second the servers
                // (MediaItem each), third the OnboardingPanel its progress and results go to.
                final OnboardingPanel panel = (OnboardingPanel) third;
                Object ranked;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    PlaylistListener listener = new PlaylistListener() {
                        @Override
                        public void onIndexChanged(int index, int total, MediaItem item) {
                            panel.showServerTestStep(index, total, item);
                        }

                        @Override
                        public void onItemProgress(MediaItem item, TestState progress) {
                        }

                        @Override
                        public void onItemsChanged(PlayerState latest, java.util.List results) {
                            panel.showServerTestResults(results);
                        }

                        @Override
                        public void onItemsUpdated(java.util.List results) {
                        }

                        @Override
                        public void onMetadataChanged(MediaItem item, androidx.media3.common.Metadata newMetadata) {
                        }
                    };
                    ranked = ((TeamRatingProcessor) first).processItems((java.util.ArrayList) second, listener, this);
                    if (ranked == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    ranked = result;
                }
                panel.finishServerTest((java.util.List) ranked);
                return Unit.INSTANCE;
            }
            case NAV_CHANNEL: {
                ResultKt.throwOnFailure(result);
                return ((Object[]) receiver).clone();
            }
            default:
                throw new IllegalStateException("ChannelSelector variant " + variant + " is not in this build");
        }
    }
}
