package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

/**
 * Yields [view] and then, for a view group, every view below it.
 */
suspend fun SequenceScope<View>.walkChildren(view: View) {
    // The view itself comes first, before any of its descendants.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}
