package unnamed;

import com.example.teamplayer.MainActivity;

import java.util.function.IntFunction;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Applies the UI settings (MainActivity.shellUiSettingsBindingCoordinator) to the activity as they
 * change; ShellLaunchContinuation starts its collectors (UiSettingsBindingTask, index = the
 * UiStateUpdater variant that applies the setting). The areas that call it add the members they use.
 */
public class UiSettingsBindingCoordinator {
    public final MainActivity activity;
    public final PlayerViewModel2 viewModel;

    public UiSettingsBindingCoordinator(MainActivity activity, PlayerViewModel2 viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /**
     * Registers the settings collectors, each applying its setting's values with the action
     * updaterFor gives for its index (new UiStateUpdater(activity, index)): 0 channel numbers,
     * 2 clock position, 3 clock style, 5 clock size, 6 interface scale, 9 interface animation.
     */
    public void bindSettings(IntFunction<SettingsAction> updaterFor) {
        AppSettings settings = viewModel.settingsRepository.getUiSettings();
        bind(0, settings.showChannelNumbersState, updaterFor.apply(0));
        bind(2, settings.clockPositionState, updaterFor.apply(2));
        bind(3, settings.clockStyleState, updaterFor.apply(3));
        bind(5, settings.clockSizeState, updaterFor.apply(5));
        bind(6, settings.uiScaleState, updaterFor.apply(6));
        bind(9, settings.interfaceAnimationState, updaterFor.apply(9));
    }

    private void bind(int index, Flow setting, SettingsAction action) {
        BindingTask.bind(this, index, new FlowBinding(setting, (value, continuation) -> {
            action.invoke(value);
            return Unit.INSTANCE;
        }));
    }
}
