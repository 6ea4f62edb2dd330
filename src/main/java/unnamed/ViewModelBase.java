package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models (androidx.lifecycle's ViewModel).
 */
public abstract class ViewModelBase extends ViewModel {
}
