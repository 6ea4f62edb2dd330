package unnamed

import com.example.teamplayer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class TeamRatingProcessor(
    private val activity: MainActivity,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val minRating: Double
) {
    /**
     * Process items and collect those without error whose rating reaches the threshold
     */
    suspend fun processItems(
        items: ArrayList<MediaItem>,
        callback: PlaylistListener
    ): List<PlayerState> {
        val results = ArrayList<PlayerState>()
        
        for ((index, item) in items.withIndex()) {
            // Stop once the coroutine is no longer active
            if (!coroutineScope.isActive) {
                break
            }
            
            callback.onIndexChanged(index, items.size, item)
            
            val tvgId = item.tvgId
            val title = item.title
            val playerState = withContext(Dispatchers.IO) {
                PlayerState.fetch(title, activity, { progress -> callback.onItemProgress(item, progress) }, tvgId)
            }
            
            // Items with an error or a rating below minRating are left out and trigger no
            // callback.
            if (playerState.error == null && playerState.rating >= minRating) {
                results.add(playerState)
                
                // Keep the results sorted once there is more than one
                if (results.size > 1) {
                    // Results stay ordered by rating, highest first.
                    results.sortByDescending { it.rating }
                }
                
                // A copy is passed so the callback never sees later additions or re-sorting.
                callback.onItemsChanged(playerState, results.toList())
            }
        }
        
        // Final callback with all items
        callback.onItemsUpdated(results.toList())
        return results.toList()
    }
}
