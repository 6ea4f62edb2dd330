package unnamed;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Factory that creates a {@link SavedStateHandlesVM} (lifecycle's own savedStateHandlesVM factory).
 */
public final class ViewModelFactory2 implements ViewModelProviderFactory {
    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // modelClass and extras are ignored, and every call returns a new PlayerViewModel.
        return new SavedStateHandlesVM();
    }
}
