package unnamed;

/** The primary navigation event: toggles the player controls. */
public final class PrimaryNavigationEvent extends NavigationEvent {
    public static final PrimaryNavigationEvent INSTANCE = new PrimaryNavigationEvent();

    private PrimaryNavigationEvent() {
    }
}
