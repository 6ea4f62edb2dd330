/*
 * Fetches the guide for one channel and replaces its stored programmes. store wraps storeList: it
 * passes cancellation on and always removes the channel from loadingChannels when finished.
 * storeList records a failure time when the feed gives no programmes or an error occurs, and
 * clears it after a successful parse.
 */
package unnamed

import com.example.teamplayer.data.local.entity.EpgEntity
import java.util.concurrent.CancellationException

class EpgStoreTask(
    private val repository: EpgRepository,
    private val mode: String,
    private val channelId: String,
) {
    suspend fun store() {
        try {
            storeList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message
        } finally {
            repository.loadingChannels.remove(channelId)
        }
    }

    /**
     * Rethrows every failure after recording it, so store or another caller decides what happens
     * next.
     */
    suspend fun storeList() {
        try {
            val params = EpgFeed.buildUrl(mode, channelId)
            val hosts = repository.epgSource.fetch(params)
            val programs = EpgFeed.parsePrograms(hosts, channelId)
            // An empty parse is treated as a failure, and the stored programmes are left as they
            // were.
            if (programs.isEmpty()) {
                repository.failureTimes[channelId] = System.currentTimeMillis()
            } else {
                repository.failureTimes.remove(channelId)
                val allPrograms = programs.map {
                    EpgEntity(
                        it.channelId,
                        it.startTime,
                        it.endTime,
                        it.title,
                        it.description,
                        it.category,
                        it.iconUrl
                    )
                }
                // Parsed programmes are mapped to entities and replace the channel's stored rows
                // in one call.
                repository.epgDao.replacePrograms(channelId, allPrograms)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            repository.failureTimes[channelId] = System.currentTimeMillis()
            throw e
        }
    }
}
