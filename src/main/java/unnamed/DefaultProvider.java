package unnamed;

/**
 * The shared instance behind {@link Defaults#DEFAULT}; kind is the variant it was built with.
 */
public final class DefaultProvider implements Defaults {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }
}
