package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the held transform to the combined values and emits its result.
 * [variant] selects the arity: 0 = three values, 1 = four, 2 = five, otherwise two.
 */
class SuspendInvokeAdapter(private val variant: Int, private val delegate: Any) {
/**
 * [args] must hold at least as many elements as the selected arity. Extra elements are ignored,
 * and too few throws an index error.
 */
suspend fun invoke(collector: FlowCollector<Any?>, args: Array<Any?>) {
    when (variant) {
        0 -> {
            val d = delegate as suspend (Any?, Any?, Any?) -> Any?
            collector.emit(d(args[0], args[1], args[2]))
        }
        1 -> {
            val d = delegate as suspend (Any?, Any?, Any?, Any?) -> Any?
            collector.emit(d(args[0], args[1], args[2], args[3]))
        }
        2 -> {
            val d = delegate as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?
            collector.emit(d(args[0], args[1], args[2], args[3], args[4]))
        }
        else -> {
            val d = delegate as suspend (Any?, Any?) -> Any?
            collector.emit(d(args[0], args[1]))
        }
    }
}
}
