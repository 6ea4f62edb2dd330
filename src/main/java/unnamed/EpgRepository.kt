/*
 * Sits in front of the EPG database and the EpgSource loader: lookups read programmes through
 * EpgDao and map each entity to an EpgProgram. ensureProgramsLoaded starts per-channel guide loads
 * only for channels that have no stored current programme. It avoids loading a channel twice at
 * once through loadingChannels and limits how often a channel is fetched through recentlyFetched.
 * The bulk XMLTV load and the FTS rebuild each guard themselves with an AtomicBoolean. Load state,
 * channel count and status text are exposed as read-only StateFlows, and the same
 * MutableStateFlows are also exposed under writable aliases that the loaders update.
 */
package unnamed

import android.app.Application
import com.example.teamplayer.R
import com.example.teamplayer.data.local.dao.EpgDao
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repositorio unificado de EPG.
 */
class EpgRepository(
    val epgDao: EpgDao,
    val epgSource: EpgSource,
    val appContext: Application
) {
    /**
     * Channel ids with a lookup or per-channel load in flight. A channel is added when
     * ensureProgramsLoaded claims it and removed when its stored programme is found or its load
     * ends.
     */
    val loadingChannels = ConcurrentHashMap.newKeySet<String>()
    private val xmltvBulkLoading = AtomicBoolean(false)
    private val ftsReindexing = AtomicBoolean(false)

    // Rate limiting para evitar peticiones repetidas a EPG
    private val recentlyFetched = ConcurrentHashMap<String, Long>()
    private val rateLimitWindowMs = 30 * 60 * 1000L // 30 minutos
    /**
     * Cap on recentlyFetched; once it is passed, the entries with the oldest timestamps are
     * dropped first.
     */
    private val maxRecentEntries = 500

    private val _epgLoadState = MutableStateFlow(LoadState.NOT_LOADED)
    val epgLoadState: StateFlow<LoadState> = _epgLoadState.asStateFlow()

    private val _xmltvChannelCount = MutableStateFlow(0)
    val xmltvChannelCount: StateFlow<Int> = _xmltvChannelCount.asStateFlow()

    private val _xmltvStatus = MutableStateFlow("")
    val xmltvStatus: StateFlow<String> = _xmltvStatus.asStateFlow()

    // The progress, status and load state as the sync's loaders (XmltvBulkLoader) write them.
    val countFlow get() = _xmltvChannelCount
    val statusText get() = _xmltvStatus
    val loadStateFlow get() = _epgLoadState
    // The main menu's names for the load state and its percent.
    val loadState get() = _epgLoadState
    val progress get() = _xmltvChannelCount
    /** When a channel's per-channel guide last failed or came back empty (EpgStoreTask). */
    val failureTimes = ConcurrentHashMap<String, Long>()
    /** When the last XMLTV load finished (unix ms), 0 before the first one. */
    @Volatile private var lastXmltvUpdateMillis = 0L

    fun getLastXmltvUpdateMillis(): Long = lastXmltvUpdateMillis

    /**
     * Gives epgSource a reference to this repository as soon as the repository is constructed.
     */
    init { epgSource.repository = this }

    /**
     * Empties the stored guide before reporting NOT_LOADED; if clearAll throws, the state is left
     * unchanged.
     */
    suspend fun clearLoadState() {
        epgDao.clearAll()
        _epgLoadState.value = LoadState.NOT_LOADED
    }

    suspend fun ensureProgramsLoaded(channelIds: List<String>, key: String) {
        if (channelIds.isEmpty()) return
        val now = System.currentTimeMillis()
        recentlyFetched.entries.removeIf { (now - it.value) > rateLimitWindowMs }
        // Expired entries are pruned first; if more than 500 still remain, the oldest are trimmed.
        // For example, 520 entries lose the 20 with the smallest timestamps.
        if (recentlyFetched.size > maxRecentEntries) {
            val toRemove = recentlyFetched.entries
                .sortedBy { it.value }
                .take(recentlyFetched.size - maxRecentEntries)
            toRemove.forEach { recentlyFetched.remove(it.key) }
        }

        val missing = System.currentTimeMillis().let { fetchNow ->
            channelIds.filter { channelId ->
                val lastFetch = recentlyFetched[channelId]
                if (lastFetch == null || (fetchNow - lastFetch) >= rateLimitWindowMs) {
                    if (lastFetch != null) recentlyFetched.remove(channelId)
                    // add returns false when the channel is already claimed by another call, so it
                    // is skipped rather than loaded twice. A channel fetched within the last 30
                    // minutes is also skipped.
                    loadingChannels.add(channelId)
                } else {
                    false
                }
            }
        }
        // Si la consulta falla, todos los canales se tratan como pendientes
        val programs = try {
            // Looks up each claimed channel's programme at the current time; channels already
            // found in the database need no per-channel load.
            fetchProgramsByChannels(missing, System.currentTimeMillis())
        } catch (ce: CancellationException) {
            // Claims are released before rethrowing, so a cancelled call leaves no channel stuck
            // in loadingChannels.
            missing.forEach { loadingChannels.remove(it) }
            throw ce
        } catch (e: Exception) {
            emptyMap()
        }
        val stillMissing = missing.filter { !programs.containsKey(it) }
        // Channels found locally are released but not stamped in recentlyFetched, so they are
        // checked again on the next call.
        missing.filter { programs.containsKey(it) }.forEach { loadingChannels.remove(it) }
        if (stillMissing.isNotEmpty()) {
            // coroutineScope waits for every launched load. If one throws, its siblings are
            // cancelled and the exception reaches the caller.
            coroutineScope {
                stillMissing.forEach { channelId ->
                    launch { loadChannelPrograms(channelId, key) }
                }
            }
        }
    }

    private suspend fun loadChannelPrograms(channelId: String, key: String) {
        withContext(Dispatchers.IO) {
            try {
                epgSource.loadChannel(channelId, key)
                // Stamped only after a successful load, so a failed channel can be tried again on
                // the next call; finally releases the claim either way.
                recentlyFetched[channelId] = System.currentTimeMillis()
            } finally {
                loadingChannels.remove(channelId)
            }
        }
    }

    suspend fun findProgramAtTime(time: Long, key: String): EpgProgram? {
        return epgDao.findProgramAtTime(key, time)?.toProgram()
    }

    suspend fun findProgramByChannel(time: Long, key: String): EpgProgram? {
        return epgDao.findProgramByChannel(key, time)?.toProgram()
    }

    suspend fun findNextProgram(time: Long, key: String): EpgProgram? {
        return epgDao.findNextProgram(key, time)?.toProgram()
    }

    suspend fun findProgramStartingFrom(time: Long, key: String): EpgProgram? {
        return epgDao.findProgramStartingFrom(key, time)?.toProgram()
    }

    suspend fun fetchProgramsByChannels(channelIds: List<String>, time: Long): Map<String, EpgProgram> {
        if (channelIds.isEmpty()) return emptyMap()
        val result = mutableMapOf<String, EpgProgram>()
        // Queried in batches of up to 500 ids. If a batch returns several entities for one
        // channel, the last one overwrites the others.
        channelIds.chunked(500).forEach { batch ->
            val entities = epgDao.getProgramsForChannels(batch, time)
            entities.forEach { entity ->
                val program = entity.toProgram()
                result[program.channelId] = program
            }
        }
        return result
    }

    suspend fun getProgramsForDay(key: String, dayOffset: Int): List<EpgProgram> {
        // Covers local midnight of today plus dayOffset up to the next local midnight. For
        // example, dayOffset -1 gives yesterday 00:00 to today 00:00, and Calendar handles month
        // and year rollover.
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, dayOffset)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val start = cal.timeInMillis
        cal.add(Calendar.DAY_OF_YEAR, 1)
        val end = cal.timeInMillis
        val entities = epgDao.getProgramsBetween(key, start, end)
        return entities.map { it.toProgram() }
    }

    /**
     * Carga datos EPG desde XMLTV.
     * Devuelve el recuento cargado o el error producido.
     */
    suspend fun loadXmltvBulk(
        key: String,
        channelFilter: Set<String>?,
        dayRangeOffset: Int,
        forceFullLoad: Boolean
    ): Result<Int> {
        // A second concurrent call returns success(0) at once without touching the flows, so
        // callers cannot tell it apart from a load of zero.
        if (!xmltvBulkLoading.compareAndSet(false, true)) return Result.success(0)
        _epgLoadState.value = LoadState.LOADING
        _xmltvChannelCount.value = 0
        _xmltvStatus.value = "0%"
        try {
            val count = withContext(Dispatchers.IO) {
                epgSource.loadXmltv(key, forceFullLoad, dayRangeOffset, channelFilter)
            }
            // On success this only stamps the finish time; the load state, count and status keep
            // whatever the loader wrote.
            lastXmltvUpdateMillis = System.currentTimeMillis()
            return Result.success(count)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            _epgLoadState.value = LoadState.ERROR
            _xmltvChannelCount.value = 0
            // The error text is built with the locale-wrapped context, and a generic message is
            // used when the exception has no message.
            val context = LocaleHelper.wrap(appContext)
            val errMsg = e.localizedMessage ?: context.getString(R.string.epg_xml_error_unknown)
            _xmltvStatus.value = context.getString(R.string.epg_xml_error, errMsg)
            return Result.failure(e)
        } finally {
            // Released in finally, including on cancellation and error, so a later call can start
            // a new load.
            xmltvBulkLoading.set(false)
        }
    }

    /**
     * Reconstruye el índice FTS de programas EPG si está vacío
     * pero hay datos en la tabla principal. Solo se intenta una vez.
     */
    suspend fun ensureFtsIndex() {
        if (!ftsReindexing.compareAndSet(false, true)) return
        try {
            val ftsCount = epgDao.countFtsRows()
            if (ftsCount != 0) return // FTS ya tiene datos, no hacer nada
            val hasPrograms = epgDao.hasPrograms()
            if (!hasPrograms) return // Tabla principal vacía, nada que indexar
            epgDao.rebuildFtsIndex()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // El fallo se ignora
        }
    }
}
