/*
 * Two polling loops run until their coroutine scope is cancelled, and both read and write shared
 * fields on the OsdController. syncProgramTitle checks every five seconds whether the channel
 * title or the EPG program start has changed, and reloads the title when a new program begins on
 * the same channel. syncStatus refreshes the badge views each second while currentProgram is null.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Syncs the EPG program title text with playback state changes. */
suspend fun CoroutineScope.syncProgramTitle(osd: OsdController) {
    val player = osd.playerViewModel
    while (isActive) {
        delay(5_000L)
        val epg = osd.epgManager.getCurrentWithPeek().current
        val currentTitle = player.playbackState.currentChannelFlow.value?.title

        // A channel switch only resets the baseline, so a new channel's program is not treated as
        // a program change.
        if (currentTitle != osd.lastProgramTitle) {
            osd.lastProgramTitle = currentTitle
            osd.lastProgramStart = epg?.start ?: 0L
        } else if (epg != null && epg.start != osd.lastProgramStart) {
            // A zero baseline means no start was known yet. For example, with a baseline of 0 and
            // a start of 1000, it stores 1000 without reloading; a later start of 2000 triggers
            // the reload.
            val programChanged = osd.lastProgramStart > 0L
            osd.lastProgramStart = epg.start
            if (programChanged) {
                val autoZap = player.autoZap
                if (autoZap.mode.value == "on") autoZap.reset()
                osd.loadCurrentTitle()
            }
        }
    }
}

/** Refreshes the EPG info badges every second while no program is pending. */
suspend fun CoroutineScope.syncStatus(osd: OsdController) {
    while (isActive) {
        // A non-null program pauses badge updates, checked again each second.
        if (osd.currentProgram != null) {
            delay(1_000L)
            continue
        }

        osd.currentProgram = null
        val info = osd.epgManager.currentInfo()
        val nextStart = info.next?.start
        if (nextStart != null && nextStart != osd.updateTime) {
            osd.updateTime = nextStart
        }

        osd.badgeViews.update(info)
        delay(1_000L)
    }
}
