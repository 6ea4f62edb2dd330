package unnamed;

/** Helpers on the overlay host. */
public final class OverlayHosts {
    private OverlayHosts() {
    }

    /**
     * Closes the categories panel; changed tells whether another category was chosen (the OSD then
     * hides, since its channel list changes). mask is the recovered call's defaults bits.
     */
    public static void hideCategories(OverlayHost host, boolean changed, int mask) {
        if (changed && host.content instanceof OsdHost && ((OsdHost) host.content).osd != null) {
            ((OsdHost) host.content).osd.hide();
        }
    }
}
