package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Factory that creates a {@link PlayerViewModel}.
 */
public final class ViewModelFactory2 implements ViewModelProviderFactory {
    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // modelClass and extras are ignored, and every call returns a new PlayerViewModel.
        return new PlayerViewModel();
    }
}
