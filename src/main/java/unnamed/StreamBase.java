package unnamed;

/**
 * Base of AbstractStream. The recovered code uses no member of it, so it declares none; which
 * library class it stood for is not known from its use.
 */
public abstract class StreamBase {
}
