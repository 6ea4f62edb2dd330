/*
 * Publishes guide data as state flows: the now and next programme of one followed channel, a
 * programme list per key and priority, and the on-air programme per channel keyed by guide id and
 * by name. Bulk XMLTV loads are serialized under a lock, with at most one running job and one
 * queued request into which later requests are merged. When a job ends, its finally block promotes
 * the queued request and updates loadingFlow. setVersion refreshes the followed channel at once
 * and again after delayIfEnabled waits for loadingFlow to empty, and every successful bulk load
 * refreshes it too.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class XmlLoader(
    val repository: EpgRepository,
    val dispatchers: QuickStartStore,
    val scope: CoroutineScope,
    private val isEnabled: MutableStateFlow<Boolean>
) {
    
    // --- Version Flow ---
    private val _versionFlow = MutableStateFlow<EpgProgram?>(null)
    val versionFlow: Flow<EpgProgram?> = _versionFlow.asStateFlow()

    // --- Status Flow ---
    private val _statusFlow = MutableStateFlow<EpgProgram?>(null)
    val statusFlow: Flow<EpgProgram?> = _statusFlow.asStateFlow()

    // --- Teams Flow ---
    private val _teamsFlow = MutableStateFlow<List<EpgProgram>>(emptyList())
    val teamsFlow: Flow<List<EpgProgram>> = _teamsFlow.asStateFlow()

    // --- Loading Flow ---
    private val _loadingFlow = MutableStateFlow<Set<String>>(emptySet())
    val loadingFlow: Flow<Set<String>> = _loadingFlow.asStateFlow()

    // --- Progress Flow ---
    val progressFlow: Flow<Int> = repository.xmltvChannelCount
    
    // --- Error Flow ---
    val errorFlow: Flow<LoadState> = repository.epgLoadState
    
    // --- Message Flow ---
    val messageFlow: Flow<String?> = repository.xmltvStatus

    // --- The OSD's programmes (EpgItems) ---

    /** The programme now and next of the channel setVersion chose (the Version and Status flows). */
    @JvmField val currentProgram = DerivedState(MappedStateFlow(_versionFlow) { EpgItem.of(it as EpgProgram?) })
    /**
     * Holds the programme after the current one, taken from the status flow that refreshVersion
     * fills alongside the version flow.
     */
    @JvmField val nextProgram = DerivedState(MappedStateFlow(_statusFlow) { EpgItem.of(it as EpgProgram?) })

    /**
     * Both maps are replaced whole on each update, so collectors see one new map per
     * loadNowPrograms call and never a half-built one.
     */
    private val _programsByChannel = MutableStateFlow<Map<String, EpgItem>>(emptyMap())
    private val _programsByName = MutableStateFlow<Map<String, EpgItem>>(emptyMap())

    /** The programme on air per guide channel id, for the channels loadNowPrograms looked up. */
    @JvmField val programsByChannel = DerivedState(_programsByChannel.asStateFlow())

    /** The same programmes keyed by the channel's name. */
    @JvmField val epgMap = DerivedState(_programsByName.asStateFlow())

    /**
     * Looks up the programme on air now for each of these channels that has a guide id and adds
     * what it finds to programsByChannel and epgMap (a channel with nothing on air is dropped).
     */
    suspend fun loadNowPrograms(channels: List<ProgramInfo2>) {
        // Channels with a null or blank guide id are skipped entirely, so any entries they already
        // have in the maps stay untouched.
        val keyed = channels.filter { !it.guideId.isNullOrBlank() }
        if (keyed.isEmpty()) return
        // Guide ids are deduplicated for the query, but results are keyed by guide id, so two
        // channels sharing an id both get the same programme under their own titles.
        val found = repository.fetchProgramsByChannels(keyed.map { it.guideId!! }.distinct(), System.currentTimeMillis())
        val byChannel = _programsByChannel.value.toMutableMap()
        val byName = _programsByName.value.toMutableMap()
        for (channel in keyed) {
            val key = channel.guideId!!
            val program = EpgItem.of(found[key])
            if (program != null) {
                byChannel[key] = program
                byName[channel.title] = program
            } else {
                byChannel.remove(key)
                byName.remove(channel.title)
            }
        }
        _programsByChannel.value = byChannel
        _programsByName.value = byName
    }

    /** Follows the channel with this guide id (setVersion); null follows none. */
    fun load(guideId: String?) = setVersion(guideId)

    // Internal state
    @Volatile private var version: String? = null
    
    private var loadJob: Job? = null
    private var teamsJob: Job? = null
    private var versionSyncJob: Job? = null
    private var versionJob: Job? = null
    @Volatile private var currentKey: String? = null

    // Guards activeRequest, activeJob and queuedRequest
    private val lock = Any()
    /**
     * At most one request runs and one waits; the waiting one grows through mergeRequests instead
     * of forming a queue.
     */
    private var activeRequest: XmlLoadRequest? = null
    private var activeJob: Job? = null
    private var queuedRequest: XmlLoadRequest? = null

    // Waits up to a minute for pending loads when enabled
    private suspend fun delayIfEnabled() {
        // Waits until no ids are loading, giving up after 60 seconds; on timeout it returns
        // normally and the caller refreshes anyway.
        if (isEnabled.value) {
            withTimeoutOrNull(60_000L) {
                _loadingFlow.first { it.isEmpty() }
            }
        }
    }
    @Volatile private var currentPriority: Int = Int.MIN_VALUE

    fun requestLoad(priority: Int, key: String) {
        // A repeat of the same key and priority is ignored only while its load runs or once it
        // produced a non-empty list, so a finished load with an empty result is fetched again.
        if (key == currentKey && priority == currentPriority && (loadJob?.isActive == true || _teamsFlow.value.isNotEmpty())) return
        
        // Clear the teams of the previous request
        _teamsFlow.value = emptyList()
        
        currentKey = key
        currentPriority = priority
        // The previous job is cancelled so an older result cannot overwrite the list for the new
        // key.
        loadJob?.cancel()
        loadJob = scope.launch { 
            _teamsFlow.value = repository.getProgramsForDay(key, priority)
        }
    }

    @Volatile private var retryDelayMillis: Long = 0L

    suspend fun refreshVersion(key: String) {
        val time = System.currentTimeMillis() + retryDelayMillis
        val current = repository.findProgramAtTime(time, key)
        val next = repository.findNextProgram(time, key)
        // The current and next programs are always published together, null when nothing is found.
        _versionFlow.value = current
        _statusFlow.value = next
    }
    
    fun enqueueXmlLoad(
        ids: Collection<String>,
        priority: Int,
        key: String,
        force: Boolean,
        reason: String?
    ) {
        // Ids are trimmed, blanks dropped and duplicates removed, e.g. [" a", "a", ""] becomes
        // {"a"}; nothing is enqueued if none remain.
        val filteredIds = ids.asSequence().map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        if (filteredIds.isEmpty()) return
        
        val newRequest = XmlLoadRequest(
            key = key,
            ids = filteredIds,
            priority = priority,
            force = force,
            extra = reason
        )
        
        var jobToCancel: Job? = null
        synchronized(lock) {
            val currentRequest = activeRequest
            val currentJob = activeJob
            // With no job, or a completed one, the request starts immediately and its ids become
            // the loading set.
            if (currentRequest == null || currentJob == null || currentJob.isCompleted) {
                activeRequest = newRequest
                _loadingFlow.value = filteredIds
                activeJob = scope.launch {
                    try {
                        loadXml(newRequest)
                    } finally {
                        onXmlLoadFinished(newRequest)
                    }
                }
                return
            }
            
            // The running load already has at least this priority and force
            val coversPriority = currentRequest.priority >= priority
            val coversForce = currentRequest.force || !force
            // A request already covered is dropped, e.g. running priority 5 with force and ids {a,
            // b} covers priority 3 without force for {a}.
            if (coversPriority && coversForce && currentRequest.ids.containsAll(filteredIds)) {
                newRequest.describe()
                return
            }
            
            // A request that is no higher in priority and needs no force the running one lacks
            // waits behind it. Otherwise the running request is merged in as well and the job is
            // cancelled, so the merged request restarts the work.
            if (priority <= currentRequest.priority && (!force || currentRequest.force)) {
                queuedRequest = mergeRequests(queuedRequest, newRequest)
                queuedRequest?.describe()
                currentRequest.describe()
            } else {
                val merged = mergeRequests(currentRequest, newRequest)
                queuedRequest = mergeRequests(queuedRequest, merged)
                currentRequest.describe()
                merged.describe()
                jobToCancel = currentJob
            }
        }
        // Cancelling after the lock is released lets the cancelled job's finally block run
        // onXmlLoadFinished, which starts the queued merged request.
        jobToCancel?.cancel(CancellationException("XML load superseded by ${newRequest.describe()}"))
    }

    private suspend fun loadXml(request: XmlLoadRequest) {
        request.describe()
        // The file path keeps the key up to its last slash and appends the priority, e.g. key
        // "a/b/c.xml" with priority 2 gives "a/b/2.1.xml.gz".
        val result = repository.loadXmltvBulk(
            request.key.substringBeforeLast('/') + "/" + request.priority + ".1.xml.gz",
            request.ids,
            request.priority,
            request.force
        )
        result.onSuccess { count ->
            request.describe()
            // Load timestamps are saved only when the load reported more than zero items.
            if (count > 0) {
                val now = System.currentTimeMillis()
                dispatchers.saveLastXmlLoad(now)
                dispatchers.saveLastEpgUpdate(now)
            }
            // After a successful load the followed channel is re-read so its now and next reflect
            // the new data.
            version?.let { refreshVersion(it) }
        }
        result.onFailure {
            request.describe()
        }
    }

    // Starts the queued request once the active one has finished
    private fun onXmlLoadFinished(request: XmlLoadRequest) {
        synchronized(lock) {
            // Identity check: a finishing job that is no longer the active one, such as one
            // already replaced, changes nothing.
            if (activeRequest !== request) return
            activeRequest = null
            activeJob = null
            // The loading set becomes the queued ids, or empty when nothing is queued, which
            // releases anyone waiting in delayIfEnabled.
            _loadingFlow.value = queuedRequest?.ids?.toSet() ?: emptySet()
            val next = queuedRequest ?: return
            queuedRequest = null
            next.describe()
            activeRequest = next
            activeJob = scope.launch {
                try {
                    loadXml(next)
                } finally {
                    onXmlLoadFinished(next)
                }
            }
        }
    }

    fun updateTeams(newTeams: List<String>) {
        val now = System.currentTimeMillis()
        // An identical list within 2000 ms of the last accepted one is ignored; a different list
        // is always applied.
        if (newTeams == teams && now - lastTeamsUpdate < 2000) return
        teams = newTeams
        lastTeamsUpdate = now
        newTeams.size
        newTeams.take(5).toString()
        teamsJob?.cancel()
        // Only the latest teams load survives; it uses the first emitted guide URL from the
        // overlay settings.
        teamsJob = scope.launch { repository.ensureProgramsLoaded(newTeams, dispatchers.overlaySettings.epgUrl.first()) }
    }
    
    private var teams: List<String> = emptyList()
    private var lastTeamsUpdate: Long = 0L
    
    // --- New Version Check Methods ---
    
    fun setVersion(newVersion: String?) {
        versionJob?.cancel()
        version = newVersion
        
        // A null clears both programme flows and stops the delayed refresh so no later emission
        // refills them.
        if (newVersion == null) {
            versionSyncJob?.cancel()
            _versionFlow.value = null
            _statusFlow.value = null
            return
        }
        
        // The immediate refresh shows current data quickly; the delayed one repeats it once
        // pending loads have drained.
        versionJob = scope.launch { refreshVersion(newVersion) }
        versionSyncJob?.cancel()
        versionSyncJob = scope.launch {
            delayIfEnabled()
            refreshVersion(newVersion)
        }
    }
    
    companion object {
        /**
         * The union of ids is kept along with the higher priority and either force flag, while key
         * and extra come from the newer request b.
         */
        fun mergeRequests(a: XmlLoadRequest?, b: XmlLoadRequest): XmlLoadRequest {
            if (a == null) return b
            val ids = a.ids + b.ids
            return XmlLoadRequest(
                key = b.key,
                ids = ids,
                priority = maxOf(a.priority, b.priority),
                force = a.force || b.force,
                extra = b.extra
            )
        }
    }
}
