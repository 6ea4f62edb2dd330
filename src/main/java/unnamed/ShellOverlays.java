package unnamed;

/**
 * The panels that may show over the shell, each held in a ScreenStateHolder (current() is the panel
 * while it shows, else null): the panel that creates itself sets it.
 */
public class ShellOverlays {
    public final ScreenStateHolder quickPanel = new ScreenStateHolder();
    public final ScreenStateHolder popup = new ScreenStateHolder();
    public final ScreenStateHolder programGuide = new ScreenStateHolder();
    public final ScreenStateHolder settings = new ScreenStateHolder();
    public final ScreenStateHolder actions = new ScreenStateHolder();
    public final ScreenStateHolder servers = new ScreenStateHolder();
    public final ScreenStateHolder tools = new ScreenStateHolder();
    public final ScreenStateHolder sources = new ScreenStateHolder();
    public final ScreenStateHolder options = new ScreenStateHolder();
}
