package unnamed;

/** The toast overlay as the interface settings restyle it (TransientOverlayCoordinator.toastOverlay). */
public interface ToastOverlay extends StyledOverlay {
}
