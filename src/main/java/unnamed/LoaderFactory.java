package unnamed;

import coil.fetch.Fetcher;
import coil.request.Options;

/**
 * Makes the fetcher that reads a piece of request data, or returns null when it does not take it.
 */
public interface LoaderFactory {

    Fetcher createPresenterInstance(Object data, Options options);
}
