package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's cache of loaded lists, one per key. Each list a flow delivers replaces the one stored
 * under its key; the first one is also handed to the LoadTarget waiting for it.
 */
public class ItemCache {
    private final ConcurrentHashMap<String, List<?>> lists = new ConcurrentHashMap<>();

    public void store(String key, List<?> list) {
        lists.put(key, list);
    }

    public void onFirstList(List<?> list, LoadTarget target, String key) {
        target.onListLoaded(key, list);
    }
}
