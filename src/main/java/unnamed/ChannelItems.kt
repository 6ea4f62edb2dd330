package unnamed

import com.example.teamplayer.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The stored channels as the channel list shows them, in the same order. */
fun List<ChannelEntity>.toChannelItems(): List<ChannelItem> = map { entity ->
    entity.toChannelItem().copy(
        backendChannelId = entity.backendChannelId,
        logoUrl = entity.logoUrl,
        streamUrl = entity.streamUrl ?: "",
        isFavorite = entity.isFavorite,
    )
}

/**
 * The app's recordings as rows of the channel list (category __recordings__), in the store's
 * order: numbered from 1, named by their title, their file as the stream, flagged so that
 * choosing one plays no channel and adds nothing to the recent channels.
 */
val RecordingStore.recordingsFlow: Flow<List<ChannelItem>>
    get() = recordings.map { list ->
        (list as List<*>).filterIsInstance<RecordingItem>().mapIndexed { index, recording ->
            ChannelItem(
                id = recording.id,
                playlistId = 0L,
                number = index + 1,
                name = recording.title ?: recording.channelName ?: "",
                groupName = "__recordings__",
                epgId = recording.channelId,
                archiveDays = 0,
                streamUrl = recording.file()?.path ?: recording.streamUrl ?: "",
                flagged = true,
                excludeFromHistory = true,
            )
        }
    }
