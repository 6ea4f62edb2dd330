package unnamed;

/**
 * A callback of the controller provider, chosen by kind, that the provider hands to a panel (the
 * settings panel's scroll listener is kind 0). The settings panel only keeps it.
 */
public final class ControllerCallbackFactory {
    public final Object provider;
    public final int kind;

    public ControllerCallbackFactory(Object provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }
}
