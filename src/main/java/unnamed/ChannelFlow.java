package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * A flow the navigator combines into its state (ChannelNavigator): the state flows (DerivedState,
 * ResultSink) and the combined flows (PairCombineFlow, CombinedFlow) are all of this kind.
 */
public interface ChannelFlow<T> extends Flow<T> {
}
