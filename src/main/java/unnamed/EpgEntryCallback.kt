package unnamed

import android.content.Context
import com.example.teamplayer.R
import com.example.teamplayer.data.local.entity.EpgEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * Stores the programmes XmltvParser reads during a guide sync: in batches of [BATCH] through
 * EpgDao.insertAll (the parse runs on an IO thread), counting them in [added] and [stats],
 * moving the progress from 10 % to 99 % as [input] is read. Stops the parse by throwing
 * CancellationException once [job] is cancelled.
 */
class EpgEntryCallback(
    private val job: Job?,
    private val repository: EpgRepository,
    private val added: Counter,
    private val stats: ParseStats,
    private val input: ProgressInputStream,
    private val context: Context
) : XmltvParser.Listener {
    private val batch = ArrayList<EpgEntity>(BATCH)

    override fun onProgramme(programme: EpgEntity) {
        stats.programmes++
        batch += programme
        if (batch.size >= BATCH) flush()
    }

    override fun onSkipped() {
        stats.skipped++
    }

    override fun onEnd() {
        flush()
    }

    private fun flush() {
        job?.ensureActive()
        if (batch.isNotEmpty()) {
            repository.epgDao.insertAll(ArrayList(batch))
            added.count += batch.size
            batch.clear()
        }
        val percent = 10 + (89 * input.fraction()).toInt()
        if (percent > repository.countFlow.value) repository.countFlow.value = percent
        repository.statusText.value = context.getString(R.string.epg_xml_parsing_count, added.count)
    }

    companion object {
        const val BATCH = 500
    }
}
