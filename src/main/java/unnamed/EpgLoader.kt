/*
 * Searches the programme guide and the channel list for one query, sorts the matching programmes
 * into current, upcoming and archived lists, and hands them to the adapter together with a channel
 * section. The channel filter runs in an async child while the guide rows are fetched and
 * classified. coroutineScope makes the call return only after both have finished. Results are
 * stored in the controller's fields before the list is rebuilt and submitted, and the count and
 * section labels are refreshed after that.
 */
package unnamed

import com.example.teamplayer.R
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SearchController.loadChannels(channelId: String) {
            coroutineScope {
                // This is a cancellable wait, so a call that is cancelled here ends before any
                // query runs.
                delay(300)
                val idPrefix = channelId.lowercase()
                val now = System.currentTimeMillis()
                // Converting to Long before multiplying keeps the product from overflowing Int.
                // For example, a sectionCount of 3 gives 259,200,000 ms, which is 72 hours.
                val lookbackMs = sectionCount.toLong() * 24 * 3_600_000L
                val channels = channelsByName
                // A maxDurationMillis of zero or less means there is no cap. With a 72-hour
                // lookback and a 24-hour cap, the guide window runs from now minus 24 hours to now
                // plus 72 hours.
                val maxArchiveMs = if (maxDurationMillis > 0) minOf(lookbackMs, maxDurationMillis) else lookbackMs
                val epgStart = now - maxArchiveMs
                val epgEnd = now + lookbackMs

                val channelSearch = async { filterChannels(idPrefix) }
                val rows = try {
                    epgDao.searchByQuery(buildQuery(channelId), epgStart, epgEnd)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that the text fallback below does not swallow
                    // it.
                    throw e
                } catch (e: Exception) {
                    // Fall back to a plain text match when the query search fails
                    epgDao.searchByText(idPrefix, epgStart, epgEnd)
                }
                val seen = HashSet<Pair<String, Long>>()
                val nowList = mutableListOf<EpgRow>()
                val futureList = mutableListOf<EpgRow>()
                val archiveList = mutableListOf<EpgRow>()
                for (entry in rows) {
                    // Rows that share a channel and start time are skipped, and the first one seen
                    // is kept.
                    if (!seen.add(Pair(entry.channelId, entry.startTime))) continue
                    val item = entry.toProgram()
                    // Programmes whose channel is not in channelsByName are dropped.
                    val chInfo = channels[item.channelId] ?: continue
                    val rowStart = item.startTime
                    val ts = rowStart.compareTo(now)
                    // With now at 1000: a start of 900 and end of 1100 gives NOW, a start of 900
                    // and end of 1000 gives ARCHIVE because the end is not after now, and a start
                    // of 1200 gives FUTURE.
                    val section = when {
                        ts <= 0 && item.endTime > now -> EpgSection.NOW
                        ts > 0 -> EpgSection.FUTURE
                        else -> EpgSection.ARCHIVE
                    }
                    when {
                        section != EpgSection.ARCHIVE -> {}
                        // An archive row is kept only if its channel has an archive and the
                        // programme started no more than archiveDays ago. For example, 2 days
                        // allows up to 172,800,000 ms.
                        chInfo.hasArchive() && now - rowStart <= chInfo.archiveDays * 86_400_000L -> {}
                        else -> continue
                    }
                    val row = EpgRow(item, chInfo, section)
                    when (section) {
                        EpgSection.NOW -> nowList.add(row)
                        EpgSection.FUTURE -> futureList.add(row)
                        EpgSection.ARCHIVE -> archiveList.add(row)
                    }
                }
                nowChannels = nowList.sortedWith(compareBy(EpgRow::startTime, EpgRow::endTime))
                futureChannels = futureList.sortedWith(compareBy(EpgRow::startTime, EpgRow::endTime))
                // Archived programmes are listed newest first.
                archiveChannels = archiveList.sortedWith(compareByDescending(EpgRow::startTime).thenBy(EpgRow::endTime))
                nowCount = minOf(30, nowChannels.size)
                futureCount = minOf(30, futureChannels.size)
                archiveCount = minOf(30, archiveChannels.size)

                // The channel filter is awaited only now, so it overlaps the guide work above.
                val matchingChannels = channelSearch.await()
                val cached = ArrayList<SearchRow>(matchingChannels.size + 2)
                if (matchingChannels.isNotEmpty()) {
                    cached.add(SectionHeader(activity.getString(R.string.search_section_channels)))
                    matchingChannels.forEach { cached.add(ChannelRow(it)) }
                }
                nowResults = cached
                adapter?.submitList(buildItems())
                // A section is activated only when no search or selection is active and every
                // adapter item is a header. An empty or missing adapter also counts as all
                // headers.
                if (!searching && !selectionActive && run {
                        val adp = adapter
                        val count = adp?.itemCount ?: 0
                        for (i in 0 until count) {
                            if (!isHeaderAt(i)) return@run false
                        }
                        return@run true
                    }) {
                    activateSection()
                }
                updateCount()
                updateSectionLabels()
            }
        }
