/*
 * A Coil Fetcher: fetch opens the Uri's stream and returns it as an ImageSource, with the
 * resolver's MIME type and marked as read from disk.
 */
package unnamed

import android.net.Uri
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.buffer
import okio.source

/**
 * Reads a content:// Uri through the content resolver.
 */
class ContentSourceLoader(private val uri: Uri, private val options: Options) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val resolver = options.context.contentResolver
        // A null stream fails the fetch with the Uri in the message. No empty source is returned.
        val input = resolver.openInputStream(uri)
            ?: throw IllegalStateException("Unable to open '$uri'.")
        return SourceResult(
            ImageSource(input.source().buffer(), options.context),
            resolver.getType(uri),
            DataSource.DISK
        )
    }
}
