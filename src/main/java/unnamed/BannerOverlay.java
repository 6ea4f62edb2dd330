package unnamed;

/** The banner overlay as the interface settings restyle it (TransientOverlayCoordinator.bannerOverlay gives it). */
public interface BannerOverlay extends StyledOverlay {
}
