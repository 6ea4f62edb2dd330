/*
 * Creates view models by variant and ignores the requested class: variant 0 gives
 * SearchViewModel(true), and any other value gives DefaultViewModel. The caller must choose a
 * variant that matches the class it asks for.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public final class ViewModelFactory implements ViewModelProviderFactory {
    public final int variant;

    public ViewModelFactory(int variant) {
        this.variant = variant;
    }

    @Override // unnamed.ViewModelProviderFactory
    public final ViewModel create(Class modelClass) {
        switch (this.variant) {
            case 0:
                return new SearchViewModel(true);
            default:
                return new DefaultViewModel();
        }
    }
}
