package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The save after a reorder, launched on the coordinator's scope: ReorderManager.finishReorder has
 * stored the order; a channel order (not a favourites-only one) also becomes the category's
 * current list again, so the channel list shows it.
 */
public class ReorderSaveTask implements Function2<Object, Object, Object> {
    private final boolean favoritesOnly;
    private final ReorderResult result;
    private final ReorderCoordinator coordinator;
    private final String categoryId;

    public ReorderSaveTask(boolean favoritesOnly, ReorderResult result, ReorderCoordinator coordinator, String categoryId,
            kotlin.coroutines.Continuation completion) {
        this.favoritesOnly = favoritesOnly;
        this.result = result;
        this.coordinator = coordinator;
        this.categoryId = categoryId;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (!result.forCategories && !favoritesOnly && categoryId != null) {
            coordinator.app.channels.cache.selectCategory(categoryId);
        }
        return Unit.INSTANCE;
    }
}
