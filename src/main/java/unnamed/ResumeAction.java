package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A button of the resume dialog (ResumeViews): kind 0 continues the archived programme at its
 * bookmark, 1 starts it over, 2 dismisses; the dialog closes and the router's action runs.
 */
public final class ResumeAction implements Function0<Unit> {
    public final RemoteKeyRouter router;
    public final ResumeViews panel;
    public final int kind;

    public ResumeAction(RemoteKeyRouter router, ResumeViews panel, int kind) {
        this.router = router;
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        panel.dismiss(null);
        Runnable action = kind == 0 ? router.onContinue : kind == 1 ? router.onStartOver : router.onDismiss;
        if (action != null) {
            action.run();
        }
        return Unit.INSTANCE;
    }
}
