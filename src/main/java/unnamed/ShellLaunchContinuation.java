/*
 * ShellLaunchContinuation is one class with two behaviours, chosen by variant. Variant 0 reacts to
 * a single ShellEvent: a connection opens the recording storage picker and an error shows its
 * message in a toast. Any other variant runs once with a CoroutineScope and starts every binding,
 * effect and list task of MainActivity in that scope. It also subscribes a fresh variant-0
 * instance to each event on the view model's shellEvents flow. invoke never uses the receiving
 * object's state: it asks create for a new instance that holds the argument in value, then drives
 * that instance once with Unit. MainActivity's coordinator fields must be assigned before the
 * scope variant runs, or it throws at the first one still missing.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import com.example.teamplayer.MainActivity;

public final class ShellLaunchContinuation extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    /**
     * Read by invoke, create and invokeSuspend alike: 0 selects the shell-event branch and every
     * other value selects the scope-launch branch.
     */
    public final int variant;
    public final MainActivity activity;
    /**
     * The argument given to create: a ShellEvent for variant 0, otherwise a CoroutineScope;
     * invokeSuspend casts it back.
     */
    public Object value;

    public ShellLaunchContinuation(MainActivity mainActivity, Continuation continuation, int i) {
        // The 2 matches the two parameters of invoke.
        super(2, continuation);
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ShellEvent shellEvent = (ShellEvent) obj;
                ShellLaunchContinuation shellLaunchContinuation = (ShellLaunchContinuation) create((Continuation) obj2, shellEvent);
                Unit unit = Unit.INSTANCE;
                shellLaunchContinuation.invokeSuspend(unit);
                return unit;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                ShellLaunchContinuation shellLaunchContinuation2 = (ShellLaunchContinuation) create((Continuation) obj2, coroutineScope2);
                Unit unit2 = Unit.INSTANCE;
                shellLaunchContinuation2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.variant) {
            case 0:
                ShellLaunchContinuation shellLaunchContinuation = new ShellLaunchContinuation(this.activity, continuation, 0);
                shellLaunchContinuation.value = obj;
                return shellLaunchContinuation;
            default:
                ShellLaunchContinuation shellLaunchContinuation2 = new ShellLaunchContinuation(this.activity, continuation, 1);
                shellLaunchContinuation2.value = obj;
                return shellLaunchContinuation2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                ShellEvent shellEvent = (ShellEvent) this.value;
                // Rethrows if obj is a failed Result; the Unit passed by invoke lets it return
                // normally.
                ResultKt.throwOnFailure(obj);
                if (shellEvent instanceof ShellConnected) {
                    MainActivity.launchRecordingStoragePicker(mainActivity);
                } else {
                    // Any event that is neither ShellConnected nor ShellError goes to
                    // Checks.unreachable.
                    if (!(shellEvent instanceof ShellError)) {
                        Checks.unreachable();
                        return null;
                    }
                    Toast.makeText(mainActivity, ((ShellError) shellEvent).message, 0).show();
                }
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.value;
                ResultKt.throwOnFailure(obj);
                CoroutineOwner coroutineOwner = mainActivity.shellBinder;
                // i2, i3 and i4 are just 1, 2 and 3; i4 is used both as a task index and as the
                // last argument of every launch call below.
                int i2 = 1;
                int i3 = 2;
                int i4 = 3;
                // Each coordinator is checked just before its group of launches, so a missing one
                // throws UninitializedPropertyAccessException naming that field, and none of the
                // later groups is launched.
                if (coroutineOwner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellBinder");
                    throw null;
                }
                // Eleven ShellBindingTask instances share shellBinder; they start in index order 2
                // through 10, then 0 and 1.
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, i3), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, i4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 5), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 6), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 7), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 8), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 9), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 10), i4);
                int i5 = 0;
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 0), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellBindingTask(coroutineOwner, null, 1), i4);
                TaskRouter taskRouter = mainActivity.mainUiEffectsCoordinator;
                if (taskRouter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainUiEffectsCoordinator");
                    throw null;
                }
                // Six MainUiEffectsTask instances, indexes 0 through 5, all share the same router.
                CoroutineUtils.launch(coroutineScope2, null, null, new MainUiEffectsTask(taskRouter, null, i5), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new MainUiEffectsTask(taskRouter, null, i2), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new MainUiEffectsTask(taskRouter, null, i3), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new MainUiEffectsTask(taskRouter, null, i4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new MainUiEffectsTask(taskRouter, null, 4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new MainUiEffectsTask(taskRouter, null, 5), i4);
                ShellListBindingCoordinator shellListBindingCoordinator = mainActivity.shellListBindingCoordinator;
                if (shellListBindingCoordinator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellListBindingCoordinator");
                    throw null;
                }
                PlayerViewModel2 playerViewModel2 = shellListBindingCoordinator.viewModel;
                // FlowSource wraps the data flow of the UI settings DataStore, which is paired
                // with the view model's sharedState below.
                FlowSource flowSource = new FlowSource(playerViewModel2.settingsRepository.getUiSettings().dataStore.getData());
                SharedState sharedState = playerViewModel2.sharedState;
                CombineTransform combineTransform = new CombineTransform(3, null);
                // Combines the settings flow with the shared state and routes the result to the list collector
                Flow combined = CoroutineUtils.onEach(new CoroutineOwner(flowSource, sharedState, combineTransform), new ShellListCollector(null, shellListBindingCoordinator));
                // Six ListBindingTask instances, indexes 0 to 5, share the coordinator; the
                // combined flow's task, index 9, starts between indexes 1 and 2.
                CoroutineUtils.launch(coroutineScope2, null, null, new ListBindingTask(shellListBindingCoordinator, null, 0), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ListBindingTask(shellListBindingCoordinator, null, 1), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ListCombineTask(combined, shellListBindingCoordinator, null, 9), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ListBindingTask(shellListBindingCoordinator, null, 2), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ListBindingTask(shellListBindingCoordinator, null, 3), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ListBindingTask(shellListBindingCoordinator, null, 4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new ListBindingTask(shellListBindingCoordinator, null, 5), i4);
                UiSettingsBindingCoordinator uiSettingsBindingCoordinator = mainActivity.shellUiSettingsBindingCoordinator;
                if (uiSettingsBindingCoordinator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellUiSettingsBindingCoordinator");
                    throw null;
                }
                // Fourteen UiSettingsBindingTask instances start in the order 5 to 13, then 0 to
                // 4.
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 5), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 6), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 7), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 8), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 9), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 10), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 11), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 12), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 13), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 0), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 1), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 2), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, i4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new UiSettingsBindingTask(uiSettingsBindingCoordinator, null, 4), i4);
                CoroutineUtils.launch(coroutineScope2, null, null, new BackgroundTaskCoroutine(mainActivity, null, 21), i4);
                // Subscribed through BindingTask.bind rather than launched in this scope; for each
                // event the lambda builds a new variant-0 instance, whose invoke then makes a
                // second copy through create that holds the event.
                BindingTask.bind(mainActivity, 1, new FlowBinding(mainActivity.viewModel.shellEvents, (event, c) -> new ShellLaunchContinuation(mainActivity, null, 0).invoke(event, c)));
                // ShellEffectTask is the last task started, after every coordinator check has
                // passed.
                CoroutineUtils.launch(coroutineScope2, null, null, new ShellEffectTask(mainActivity, null, 1), i4);
                return Unit.INSTANCE;
        }
    }
}
