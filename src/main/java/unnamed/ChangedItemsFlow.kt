package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects version arrays and forwards the keys whose version changed since the
 * previous array; the first array forwards all keys.
 */
internal class ChangedItemsFlow(
    private val keys: Array<out String>,
    private val hashIndices: IntArray,
    private val previous: AtomicReference<IntArray?>,
    private val keysFlow: FlowCollector<Set<String>>
) : FlowCollector<IntArray> {

    override suspend fun emit(value: IntArray) {
        val prev: IntArray? = previous.get()
        if (prev == null) {
            keysFlow.emit(keys.toSet())
        } else {
            val changed: List<String> =
                keys.filterIndexed { i, _: String ->
                    val index: Int = hashIndices[i]
                    // Each key compares only its own slot, so value must be at least as long as
                    // the largest hashIndices entry plus one.
                    prev[index] != value[index]
                }

            // An array with no changed keys emits nothing.
            if (changed.isNotEmpty()) {
                keysFlow.emit(changed.toSet())
            }
        }
        // Stored only after a successful emit, so if emit throws, the next array is compared with
        // the older one.
        previous.set(value)
    }
}

/**
 * Stores every list under the key and hands the first list to [target] once.
 */
internal fun ItemCache.itemListCollector(key: String, target: LoadTarget): FlowCollector<List<Any?>> {
    var isFirstList = true
    return FlowCollector { list ->
        store(key, list)
        if (isFirstList) {
            isFirstList = false
            onFirstList(list, target, key)
        }
    }
}

/**
 * Starts a block for every value, cancelling and awaiting the block of the previous value first.
 */
internal fun LatestTransformFlow.latestValueCollector(
    scope: CoroutineScope,
    downstream: FlowCollector<Any?>
): FlowCollector<Any?> {
    var previousJob: Job? = null
    return FlowCollector { value ->
        previousJob?.let { job ->
            job.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
            // Waiting here means two transform blocks never run at the same time.
            job.join()
        }
        // Starts transform at once in the caller's thread, without dispatching, until its first
        // suspension.
        previousJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            transform(downstream, value)
        }
    }
}
