package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * A suspend lambda of several recovered bodies, picked by variant (other areas add theirs). 16
 * loads the programmes of the guide panel's channel (owner, an EpgPanel) for the day its state
 * shows. 17 refreshes the panel's details (arg its PanelViews) every 30 s while they show the
 * focused programme, so its progress and remaining time follow the clock. 21 is the
 * activity's start-up work (the connectivity receiver). 24
 * applies the server the onboarding test found best (owner the OnboardingPanel, arg the server
 * id), lets its "applied" status show for a moment, then moves onboarding on to the package check.
 */
public final class BackgroundTaskCoroutine extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    /** How long the onboarding panel shows that the best server was applied. */
    public static final long APPLIED_PAUSE_MS = 1200L;
    /** How often the guide's details refresh their progress. */
    public static final long DETAILS_REFRESH_MS = 30_000L;

    public final Object owner;
    public final Object arg;
    public final int variant;
    public int label;

    public BackgroundTaskCoroutine(Object owner, Continuation continuation, int variant) {
        this(owner, null, continuation, variant);
    }

    public BackgroundTaskCoroutine(Object owner, Object arg, Continuation continuation, int variant) {
        super(2, continuation);
        this.owner = owner;
        this.arg = arg;
        this.variant = variant;
    }

    @Override
    public Continuation create(Continuation completion, Object receiver) {
        return new BackgroundTaskCoroutine(owner, arg, completion, variant);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((BackgroundTaskCoroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (variant) {
            case 16: {
                EpgPanel panel = (EpgPanel) owner;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    ProgramInfo2 program = panel.currentProgram();
                    EpgViewState state = panel.epgState;
                    // The recordings tab lists recordings, not a day of the guide.
                    if (program == null || state == null || state.isRecordingsTab) {
                        return Unit.INSTANCE;
                    }
                    int dayOffset = state.recordingId != null ? state.recordingId : 0;
                    label = 1;
                    if (panel.playerViewModel.programGuide.load(program, dayOffset, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                EpgPanel panel = (EpgPanel) owner;
                PanelViews views = (PanelViews) arg;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    if (DelayKt.delay(DETAILS_REFRESH_MS, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                RecyclerView list = views.rvEpgPrograms;
                View focused = list.getFocusedChild();
                int position = focused != null ? list.getChildAdapterPosition(focused) : RecyclerView.NO_POSITION;
                List items = panel.programList;
                // Showing the details again starts the next refresh (and ends this one).
                if (panel.panelViews == views && position >= 0 && position < items.size()) {
                    panel.updateInfo((EpgItem) items.get(position));
                }
                return Unit.INSTANCE;
            }
            case 24: {
                OnboardingPanel panel = (OnboardingPanel) owner;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    panel.viewModel.switchProfile((String) arg);
                    label = 1;
                    if (DelayKt.delay(APPLIED_PAUSE_MS, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                panel.viewModel.showPackageCheck();
                return Unit.INSTANCE;
            }
            case 27: {
                // The screensaver shows (owner its ScreensaverController): its clock follows the time.
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    if (ScreensaverWorkKt.keepScreensaverClock((ScreensaverController) owner, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                // The activity's start-up work (owner the MainActivity): the connectivity receiver,
                // which syncs the playlist again when the network comes back.
                ResultKt.throwOnFailure(result);
                com.example.teamplayer.MainActivity activity = (com.example.teamplayer.MainActivity) owner;
                new DispatchRunnable(new ReceiverOwner() {
                    @Override
                    public void onConnectivityChanged(android.content.Context context) {
                        android.net.NetworkInfo network = ((android.net.ConnectivityManager)
                                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        if (network != null && network.isConnected() && activity.viewModel.shellStore != null) {
                            activity.viewModel.shellStore.syncAtStart();
                        }
                    }
                }, 29, activity).run();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("BackgroundTaskCoroutine variant " + variant + " is not in this build");
        }
    }
}
