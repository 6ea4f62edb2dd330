package unnamed;

/**
 * A listener the controller provider hands to a panel it makes, by kind. Kind 2 (the context
 * menu's favourites): once a channel was added to or removed from the favourites, the category
 * list (with the favourites' count) is drawn again.
 */
public final class ProviderAction implements FavoriteListener {
    public final int kind;
    public final ControllerProvider provider;

    public ProviderAction(int kind, ControllerProvider provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void onFavoriteChanged(String name, Boolean enabled, Integer position) {
        if (kind != 2) {
            throw new IllegalStateException("No provider action " + kind);
        }
        ((ActionDeps) provider.actionDeps).refreshCategoryList.invoke();
    }
}
