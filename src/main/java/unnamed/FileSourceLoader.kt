/*
 * Fetches an image from a local file for Coil: the file's path becomes the image source, tagged as
 * read from disk.
 */
package unnamed

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import okio.Path.Companion.toOkioPath
import java.io.File

/**
 * Reads an image file.
 */
class FileSourceLoader(private val file: File) : Fetcher {

    /**
     * Only the file name is passed for the MIME type, not the file's bytes.
     */
    override suspend fun fetch(): FetchResult = SourceResult(
        ImageSource(file.toOkioPath()),
        UriSourceLoader.mimeTypeOf(file.name),
        DataSource.DISK
    )
}
