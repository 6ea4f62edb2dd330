package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A callback of the controller provider, chosen by kind, that the provider hands to a panel (the
 * settings panel's scroll listener is kind 0). The settings panel only keeps it.
 */
public final class ControllerCallbackFactory implements ResultCallback {
    public final Object provider;
    public final int kind;

    public ControllerCallbackFactory(Object provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    /**
     * The context menu's results. Kind 1 (its reorder, result whether a category was chosen):
     * the channel list starts moving the categories (true) or the shown category's channels.
     * Kind 2 (its hide of a channel, result the job that hides it): the job runs once the
     * parental PIN is verified, the screen going back to the video.
     */
    @Override
    public void onResult(Object result) {
        ControllerProvider controllers = (ControllerProvider) provider;
        if (kind == 1) {
            ((PlayerViewModel2) controllers.viewModel).playbackState.startReorder((Boolean) result);
        } else if (kind == 2) {
            Function0 job = (Function0) result;
            ((ActionDeps) controllers.actionDeps).showPinVerifyForAction.invoke(new VerifyAction(ScreenMode.Video, job));
        } else {
            throw new IllegalStateException("No result callback " + kind);
        }
    }
}
