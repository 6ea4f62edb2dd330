/*
 * Keeps the activity, views, player and panel controllers that the EPG overlay works with, plus
 * two style strings. It opens a programme's detail view by launching a coroutine in the supplied
 * scope, which calls the activity.
 */
package unnamed

import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.teamplayer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.InfoPanelController as InfoBarController
import unnamed.RecordingListController as GuideController
import unnamed.SettingsPanelController as SettingsController

class EpgOverlayController(
    private val activity: MainActivity,
    private val rootView: ViewGroup,
    private val overlayContainer: FrameLayout,
    private val playerController: PlayerController,
    private val scope: CoroutineScope,
    private val channelListController: ChannelListController,
    private val guideController: GuideController,
    private val infoBarController: InfoBarController,
    private val settingsController: SettingsController
) {
    /**
     * Mutable style choices with the defaults "flat" and "semi"; callers may reassign them at any
     * time.
     */
    var panelStyle: String = "flat"
    var overlayStyle: String = "semi"

    fun openProgramDetails(channel: Channel, program: EpgProgram) {
        // The details are shown from a coroutine launched in scope, so when that happens, and
        // whether it is cancelled, follows that scope.
        scope.launch {
            activity.showProgramDetails(channel, program)
        }
    }
}
