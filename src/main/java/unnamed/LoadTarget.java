package unnamed;

import java.util.List;

/**
 * Receives the first list an ItemCache loads for a key.
 */
public interface LoadTarget {

    void onListLoaded(String key, List<?> list);
}
