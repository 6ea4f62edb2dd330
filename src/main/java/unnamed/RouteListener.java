package unnamed;

/**
 * Listens for audio routing changes (media3's AudioRouting.OnRoutingChangedListener); while one is
 * set, DispatchRunnable action 7 passes a new routed device to the capabilities receiver.
 */
public interface RouteListener {
}
