package unnamed;

/**
 * The edge a panel slides in from and out to (ViewAnimations.slideIn/slideOut): START slides
 * towards the layout's start edge, END towards its end edge.
 */
public enum TransitionState {
    START,
    END
}
