/*
 * Exposes one shared DefaultProvider, built with argument 2, as DEFAULT.
 */
package unnamed;

public interface Defaults {
    public static final DefaultProvider DEFAULT = new DefaultProvider(2);
}
