package unnamed;

/**
 * The handle ImageLoader.enqueue returns for a request.
 */
public interface Disposable {

    boolean isDisposed();

    void dispose();
}
