package unnamed;

import coil.request.Options;

/**
 * Gives the cache key of a piece of request data, or null when it has none.
 */
public interface CacheKeyProvider {

    String toCacheKey(Object data, Options options);
}
