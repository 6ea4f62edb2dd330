/*
 * Wraps in-memory data in a Coil FetchResult marked MEMORY. kind picks the wrapping, with any kind
 * but 0 or 1 taken as a Drawable, and data must match it or the cast fails.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.Buffer
import java.nio.ByteBuffer

/**
 * Serves data already in memory: kind 0 a Bitmap, kind 1 a ByteBuffer of encoded image bytes
 * (decoded later), kind 2 a Drawable.
 */
class ObjectSourceLoader(private val data: Any, private val options: Options, private val kind: Int) : Fetcher {

    override suspend fun fetch(): FetchResult = when (kind) {
        0 -> DrawableResult(BitmapDrawable(options.context.resources, data as Bitmap), false, DataSource.MEMORY)
        1 -> {
            // duplicate shares the bytes but has its own position, so the copy into the Buffer
            // leaves the caller's ByteBuffer position as it was.
            val bytes = (data as ByteBuffer).duplicate()
            val buffer = Buffer()
            buffer.write(bytes)
            SourceResult(ImageSource(buffer, options.context), null, DataSource.MEMORY)
        }
        else -> DrawableResult(data as Drawable, false, DataSource.MEMORY)
    }
}
