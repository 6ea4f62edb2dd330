package unnamed;

/** The navigation's place: the screen shown and the target inside it. */
public final class NavState {
    public final ScreenMode screen;
    public final NavTarget target;

    public NavState(ScreenMode screen, NavTarget target) {
        this.screen = screen;
        this.target = target;
    }

    @Override
    public String toString() {
        return "NavState(screen=" + screen + ", target=" + target + ")";
    }
}
