package unnamed;

/** Gives the focus to the guide overlay while it shows (update after it opens or closes). */
public class OverlayFocus {
    private final EpgScheduler scheduler;
    private final android.view.View overlay;

    public OverlayFocus(EpgScheduler scheduler, android.view.View overlay) {
        this.scheduler = scheduler;
        this.overlay = overlay;
    }

    public void update() {
        if (overlay != null && Boolean.TRUE.equals(scheduler.visible.getValue())) {
            overlay.requestFocus();
        }
    }
}
