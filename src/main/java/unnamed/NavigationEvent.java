package unnamed;

/** A navigation key's event (the panel projection's kind 1): PrimaryNavigationEvent or SecondaryNavigationEvent. */
public abstract class NavigationEvent {
}
