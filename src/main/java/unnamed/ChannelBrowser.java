package unnamed;

/** The channel list as the keys browse it (Cache): focused category and channel, the reorder store. */
public class ChannelBrowser {
    public final Cache cache;
    public final ReorderStore listStore;
    /** The category shown (as when the key handling reads it: selectCategory keeps it). */
    public String currentCategoryId;

    public ChannelBrowser(Cache cache) {
        this.cache = cache;
        this.listStore = new ReorderStore(cache.getListOrderManager());
        this.currentCategoryId = cache.getCategoryFlow().getValue();
    }

    public CategoryItem focusedCategory() {
        currentCategoryId = cache.getCategoryFlow().getValue();
        return cache.getCurrentGroup();
    }

    public ChannelItem focusedChannel() {
        currentCategoryId = cache.getCategoryFlow().getValue();
        return cache.getCurrentChannel();
    }

    /** Asked before a category opens (the parental PIN for an adult one): true when it asked instead. */
    public kotlin.jvm.functions.Function1<String, Boolean> guard;

    public void selectCategory(String id) {
        if (guard != null && guard.invoke(id)) {
            return;
        }
        cache.selectCategory(id);
        currentCategoryId = id;
    }
}
