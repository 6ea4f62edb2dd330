package unnamed;

/** The edges a panel slides in from, under the names the guide panel uses (TransitionState's). */
public final class SlideEdge {
    public static final TransitionState START = TransitionState.START;
    public static final TransitionState END = TransitionState.END;

    private SlideEdge() {
    }
}
