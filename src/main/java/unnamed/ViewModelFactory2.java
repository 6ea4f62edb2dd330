package unnamed;

/**
 * Factory that creates a {@link PlayerViewModel}.
 */
public final class ViewModelFactory2 implements ViewModelProviderFactory {
    @Override
    public final ViewModel create(Class modelClass, CopyParamMap extras) {
        // modelClass and extras are ignored, and every call returns a new PlayerViewModel.
        return new PlayerViewModel();
    }
}
