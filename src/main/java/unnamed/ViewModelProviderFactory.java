package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Creates view models for a ViewModelProvider (androidx.lifecycle's ViewModelProvider.Factory).
 */
public interface ViewModelProviderFactory extends ViewModelProvider.Factory {
}
