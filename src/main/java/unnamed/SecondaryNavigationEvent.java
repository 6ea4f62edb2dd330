package unnamed;

/** The secondary navigation event: goes back. */
public final class SecondaryNavigationEvent extends NavigationEvent {
    public static final SecondaryNavigationEvent INSTANCE = new SecondaryNavigationEvent();

    private SecondaryNavigationEvent() {
    }
}
