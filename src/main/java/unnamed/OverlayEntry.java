package unnamed;

/** The overlay screen the screen router shows (screen) and the screen it goes back to (back). */
public final class OverlayEntry {
    public final ScreenMode screen;
    public final ScreenMode back;

    public OverlayEntry(ScreenMode screen, ScreenMode back) {
        this.screen = screen;
        this.back = back;
    }
}
