package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The selected channel's guide entry as loadFollowingEntry (PaymentCalcJob.kt) publishes it: the
 * services whose schedule monitor reads the guide, the channel selected now (null before one is),
 * the mapper that makes a (channel, programme) item, and the updates that item is posted to.
 */
class ChannelViewModel(scheduleMonitor: ScheduleMonitor) {
    @JvmField val services = Services(scheduleMonitor)
    @JvmField var selectedChannel: Channel? = null
    @JvmField val itemMapper = ItemMapper()
    @JvmField val entryUpdates = EntryUpdates()

    /**
     * The OSD panel role (HomePresenter.listPresenter): the OSD drawn into container (panelFrame),
     * the number of the panel's latest show (a hide that ends after a newer show leaves the
     * container as it is: PanelHideCallback) and the style the panel animates out with.
     */
    @JvmField var osdController: OsdController? = null
    @JvmField var container: android.widget.FrameLayout? = null
    @JvmField var requestCode: Int = 0
    @JvmField var animationStyle: String? = null

    /** The playback settings line's detail text (PlaybackSettingsEvent.detail), "" before one. */
    @JvmField var detail: String = ""

    /** The services this model reads: the now/next schedule monitor. */
    class Services(@JvmField val scheduleMonitor: ScheduleMonitor)

    /** A channel with its programme as an EpgItem (null where the guide has none). */
    class ItemMapper {
        fun toItem(channel: Channel, program: EpgProgram?): Pair<Channel, EpgItem?> =
            channel to EpgItem.of(program)
    }

    /** The latest posted item (null before the first); post replaces it. */
    class EntryUpdates {
        private val state = MutableStateFlow<Pair<Channel, EpgItem?>?>(null)
        val flow: StateFlow<Pair<Channel, EpgItem?>?> = state.asStateFlow()

        fun post(item: Pair<Channel, EpgItem?>) {
            state.value = item
        }
    }
}
