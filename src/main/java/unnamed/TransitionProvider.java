package unnamed;

/**
 * The transition factory without animation: its transition puts the result's drawable on the
 * target at once.
 */
public final class TransitionProvider {
    public static final TransitionProvider INSTANCE = new TransitionProvider();

    public Transition create(Target target, RequestResult result) {
        return () -> target.setDrawable(result.getDrawable());
    }
}
