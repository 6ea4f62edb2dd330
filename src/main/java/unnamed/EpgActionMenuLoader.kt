/*
 * Builds and shows the action sheet for one guide programme. It reads playback, timing and
 * recording state from the player view model and decides which playback and recording entries
 * apply. It groups them into a view tab and a record tab, then renders each non-empty tab as a
 * section of clickable rows. Each entry's action calls back into the environment. The row,
 * background and section lists are handed to the sheet before it binds, styles and shows itself,
 * and nothing is shown when no entry applies.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.example.teamplayer.R
import java.util.Locale
import unnamed.DefaultModes as LivePlayback

/**
 * Holds everything for one menu load; selectRecordTab only picks which tab gets initial focus, not
 * which entries exist.
 */
class EpgActionMenuLoader(
    private val environment: RecordingListController,
    private val currentProgram: ProgramInfo2,
    private val programInfo: EpgItem,
    private val sheetView: ActionSheet,
    private val selectRecordTab: Boolean,
) {
    /**
     * Gathers all state first, then builds entries, then renders; it returns early without showing
     * the sheet when neither tab has entries.
     */
    suspend fun loadMenu() {
        val context = environment.activity
        val playerViewModel = environment.playerViewModel

        // The bookmark is looked up for this channel and programme pair and only matters when the
        // channel also has an archive.
        val bookmark = playerViewModel.timeshiftManager.findBookmark(currentProgram, programInfo)
        val canResume = currentProgram.hasArchive()
        val activeProgram = playerViewModel.resolveChannel(currentProgram)
        // False when the channel cannot be resolved, so the recording entries that need archive
        // support drop out.
        val currentLive = activeProgram?.hasArchive() == true
        val inRetention = programInfo.isLiveAt(playerViewModel.currentTime())
        // A non-null value here makes the record tab offer only the stop entry, whatever the
        // programme's timing.
        val activeRecording = playerViewModel.deferredEpgCache.value.value

        val viewEntries = mutableListOf<ContextMenuEntry>()

        val currentPlayback = playerViewModel.channelState.navigation.value
        val liveProgram = playerViewModel.resolveChannel(currentProgram)
        // The playback position is truncated to a Long so it can be compared with the programme's
        // start and end bounds below.
        val nowArchiveSec = (playerViewModel.playbackTime()).toLong()
        val showArchive = programInfo.isInArchiveAt(playerViewModel.currentTime())
        val isPlaying = playerViewModel.playbackSource.value

        // False when nothing is being navigated, which also rules out the return entry.
        val isTargetPlaying = currentPlayback != null && currentPlayback.id == currentProgram.id
        // The range is half-open: for a programme from 1000 to 4600, a position of 4599 counts but
        // 4600 does not.
        val isArchiveInRetention = isPlaying is PlaybackMode && isTargetPlaying &&
            (nowArchiveSec in programInfo.startTime until programInfo.endTime)

        // Start-now is hidden for programmes not airing now; when already on this live channel and
        // not timeshifted, it appears only if the current source is not the LivePlayback mode; in
        // every other live case it appears.
        val showStartNow = when {
            !inRetention -> false
            !playerViewModel.isTimeshifted() && liveProgram != null && currentPlayback != null &&
                currentPlayback.id == liveProgram.id -> playerViewModel.playbackSource.value !is LivePlayback
            else -> true
        }

        // Offered only while archive playback of this channel sits inside this programme's time
        // span.
        if (isArchiveInRetention) {
            viewEntries += ContextMenuEntry(
                0,
                "\u21A9",
                context.getString(R.string.epg_return_to_playback),
            ) { environment.returnToPlayback() }
        }
        // Start-over needs archive support on the channel and a programme that is either airing
        // now or still in the archive.
        if (canResume && (inRetention || showArchive)) {
            viewEntries += ContextMenuEntry(
                1, "\u25B6", context.getString(R.string.resume_start_over),
            ) { environment.playFromStart(currentProgram, programInfo) }
        }
        // The label shows the offset into the programme, for example a bookmark position of 5400
        // with a programme start of 3600 gives an offset of 1800 for formatOffset.
        if (canResume && bookmark != null) {
            viewEntries += ContextMenuEntry(
                2, "\u21BA",
                context.getString(
                    R.string.resume_continue,
                    TimeFormats.formatOffset(bookmark.position - bookmark.programStart),
                ),
            ) { environment.resumeFromBookmark(currentProgram, programInfo, bookmark) }
        }
        if (showStartNow) {
            viewEntries += ContextMenuEntry(
                3, "\u25B6", context.getString(R.string.live),
            ) { environment.playLive(currentProgram) }
        }

        // Branches are checked in order: a running recording gives only stop; an unresolved
        // channel or an unavailable recorder gives no entries; otherwise the timing of the
        // programme decides.
        val recordEntries = when {
            activeRecording != null -> listOf(
                ContextMenuEntry(
                    100, "\u25A0", context.getString(R.string.recording_stop),
                ) { environment.stopRecording() },
            )
            activeProgram == null || !playerViewModel.recorder().isAvailable() -> emptyList()
            else -> buildList {
                // Recording from the programme's start needs it to be airing now and the channel
                // to have an archive.
                if (inRetention && currentLive) {
                    add(ContextMenuEntry(
                        101, "\u25CF",
                        context.getString(R.string.recording_mode_program_from_start),
                    ) { environment.recordProgramFromStart(activeProgram, programInfo) })
                }
                // Live programmes get both the program-only and the continuous recording from now.
                if (inRetention) {
                    add(ContextMenuEntry(
                        102, "\u25CF",
                        context.getString(R.string.recording_mode_program_from_now),
                    ) { environment.recordProgramFromNow(activeProgram, programInfo) })
                    add(ContextMenuEntry(
                        103, "\u25C9",
                        context.getString(R.string.recording_mode_continuous_from_now),
                    ) { environment.recordContinuousFromNow(activeProgram, programInfo) })
                } else if (programInfo.isInArchiveAt(playerViewModel.currentTime()) && currentLive) {
                    add(ContextMenuEntry(
                        104, "\u25C9",
                        context.getString(R.string.recording_mode_archive_program),
                    ) { environment.recordArchiveProgram(activeProgram, programInfo) })
                }
            }
        }

        // The view tab always comes before the record tab, and empty tabs are left out, so the
        // list holds zero, one or two tabs.
        val tabs = buildList {
            if (viewEntries.isNotEmpty()) {
                add(ActionTab(context.getString(R.string.epg_action_tab_view), viewEntries))
            }
            if (recordEntries.isNotEmpty()) {
                add(ActionTab(context.getString(R.string.epg_action_tab_record), recordEntries))
            }
        }
        if (tabs.isEmpty()) return

        val displayDate = TimeFormats.formatTimeRange(programInfo.startTime, programInfo.endTime)
        val displayTime = TimeFormats.formatDuration(programInfo.endTime - programInfo.startTime)
        val dateTime = "$displayDate  \u00B7  $displayTime"
        sheetView.onBack = { sheetView.dismiss() }
        // Opens on the record tab when asked to, otherwise on the first tab
        val selectedTab = if (selectRecordTab) {
            // The record tab is found by its title; when it was left out, indexOfFirst gives -1,
            // which is coerced to 0 so the first tab is used.
            tabs.indexOfFirst { it.title == context.getString(R.string.epg_action_tab_record) }.coerceAtLeast(0)
        } else {
            0
        }
        val fullTitle = programInfo.title
        if (tabs.none { it.entries.isNotEmpty() }) return

        val binding = sheetView.binding() as ActionSheetBinding
        val subtitleView = binding.subtitle
        binding.title.text = fullTitle
        subtitleView.text = dateTime
        subtitleView.visibility = if (dateTime.isBlank()) View.GONE else View.VISIBLE
        val selection = sheetView.selection
        selection.tabs = tabs
        // Focus starts on the first entry of the selected tab
        val firstEntryIndex = tabs.take(selectedTab).sumOf { it.entries.size }
        selection.selectedIndex = firstEntryIndex.coerceIn(0, (selection.entries().size - 1).coerceAtLeast(0))
        val sheetContext = sheetView.context
        val container = binding.actionsContainer
        // Clearing first keeps a repeated load from stacking rows from an earlier build.
        container.removeAllViews()
        val rows = ArrayList<LinearLayout>()
        val rowBackgrounds = ArrayList<GradientDrawable>()
        val sections = ArrayList<LinearLayout>()
        // Headers only appear when both tabs are present; a single tab renders as a bare section.
        val showHeaders = tabs.size > 1
        tabs.forEachIndexed { tabIndex, tab ->
            val entries = tab.entries
            if (entries.isEmpty()) return@forEachIndexed
            if (showHeaders) {
                val header = TextView(sheetContext)
                header.text = tab.title.uppercase(Locale.ROOT)
                header.textSize = 11f
                header.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                header.setTextColor(sheetView.secondaryTextColor())
                header.letterSpacing = 0.08f
                header.setPadding(sheetView.dp(4), 0, 0, sheetView.dp(4))
                header.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                container.addView(header)
            }
            val section = LinearLayout(sheetContext)
            section.orientation = LinearLayout.VERTICAL
            section.background = GradientDrawable()
            val sectionParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Only sections before the last get the gap below them.
            sectionParams.bottomMargin = if (tabIndex < tabs.size - 1) sheetView.dp(8) else 0
            section.layoutParams = sectionParams
            sections.add(section)
            entries.forEachIndexed { entryIndex, entry ->
                val rowBackground = GradientDrawable()
                val row = LinearLayout(sheetContext)
                row.orientation = LinearLayout.HORIZONTAL
                row.setGravity(Gravity.CENTER_VERTICAL)
                row.setPadding(sheetView.dp(12), sheetView.dp(10), sheetView.dp(12), sheetView.dp(10))
                row.background = rowBackground
                row.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // Rows are added in tab order and then entry order, the same flattened order that
                // firstEntryIndex counts in.
                row.setOnClickListener { sheetView.onRowClick(row) }
                // Blank icons get no icon column, and the weighted label then takes the full row
                // width.
                if (!entry.icon.isBlank()) {
                    val iconView = TextView(sheetContext)
                    iconView.text = entry.icon
                    iconView.textSize = 14f
                    iconView.setTextColor(sheetView.secondaryTextColor())
                    iconView.gravity = Gravity.CENTER
                    iconView.layoutParams = LinearLayout.LayoutParams(sheetView.dp(24), WRAP_CONTENT)
                    row.addView(iconView)
                }
                val labelView = TextView(sheetContext)
                labelView.text = entry.label
                labelView.textSize = 15f
                labelView.setTextColor(-1249548)
                // Long labels stay on one line and are cut off at the end.
                labelView.maxLines = 1
                labelView.ellipsize = TextUtils.TruncateAt.END
                labelView.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)
                row.addView(labelView)
                section.addView(row)
                rows.add(row)
                rowBackgrounds.add(rowBackground)
                // Dividers go between rows, not after the last; the 36dp start inset equals the
                // 12dp row padding plus the 24dp icon column, so a divider begins under the label
                // text.
                if (entryIndex < entries.size - 1) {
                    val divider = View(sheetContext)
                    val dividerParams = LinearLayout.LayoutParams(MATCH_PARENT, sheetView.dp(1))
                    dividerParams.marginStart = sheetView.dp(36)
                    dividerParams.marginEnd = sheetView.dp(12)
                    divider.layoutParams = dividerParams
                    // Divider tint depends on the sheet's visual style
                    divider.setBackgroundColor(
                        when (sheetView.style) {
                            "card" -> 318767103
                            "broadcast" -> 355682925
                            "outline" -> 545175295
                            else -> 234881023
                        }
                    )
                    section.addView(divider)
                }
            }
            container.addView(section)
        }
        // The sheet needs these lists in place before bindRows and updateRowStates read them.
        sheetView.rowViews = rows
        sheetView.rowBackgrounds = rowBackgrounds
        sheetView.sectionViews = sections
        sheetView.bindRows()
        sheetView.styleBackground(binding.panel)
        sheetView.styleHeader(binding)
        sheetView.updateRowStates()
        sheetView.show()
    }
}
