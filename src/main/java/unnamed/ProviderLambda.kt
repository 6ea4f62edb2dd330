package unnamed

import androidx.activity.ComponentActivity

/**
 * The producers of an activity's view-model lazy (TeamPlayClient's view-model role): kind 0
 * gives the activity's ViewModelStore, 1 its default ViewModelProvider.Factory, 2 its default
 * CreationExtras.
 */
class ProviderLambda(@JvmField val kind: Int, @JvmField val owner: ComponentActivity) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> owner.viewModelStore
        1 -> owner.defaultViewModelProviderFactory
        else -> owner.defaultViewModelCreationExtras
    }
}
