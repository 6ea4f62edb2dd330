package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The channel list's choice: the playing channel ([channelFlow], null before one), the channel
 * played before it, the category shown ([categoryFlow], blank before one), and where the playing
 * channel sat in its list ([pendingSelection]).
 */
class FilterState {
    val channelState = MutableStateFlow<ChannelItem?>(null)
    val channelFlow: StateFlow<ChannelItem?> = channelState.asStateFlow()
    private val categoryState = MutableStateFlow("")
    val categoryFlow: StateFlow<String> = categoryState.asStateFlow()

    @Volatile
    var previousChannel: ChannelItem? = null

    @Volatile
    var pendingSelection: PendingSelection? = null

    fun updateChannel(channel: ChannelItem?) {
        channelState.value = channel
    }

    fun updateCategory(category: String) {
        categoryState.value = category
    }
}
