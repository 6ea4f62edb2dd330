package unnamed;

/**
 * The activity's short-lived overlays (MainActivity.transientOverlayCoordinator): the toast and
 * banner overlays, styled by the interface theme and accent, and overlayHolder, which tells the
 * overlay showing now (the reminder notification that a cancelled reminder hides).
 */
public final class TransientOverlayCoordinator {
    /** Gives the overlay showing now (a ScreenStateHolder). */
    public final Object overlayHolder;
    /** The toast overlay, null until made. */
    public Object toastOverlay;
    /** Gives the banner overlay, null until made (a ValueSource). */
    public final Object bannerOverlay;
    public String theme;
    public String accent;

    public TransientOverlayCoordinator(Object overlayHolder, Object bannerOverlay, String theme, String accent) {
        this.overlayHolder = overlayHolder;
        this.bannerOverlay = bannerOverlay;
        this.theme = theme;
        this.accent = accent;
    }
}
