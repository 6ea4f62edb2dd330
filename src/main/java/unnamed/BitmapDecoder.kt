/*
 * decode takes a permit, then runs decodeNow so that cancellation can interrupt it. decodeNow
 * reads all bytes once, decodes only the bounds, picks inSampleSize from them, and then decodes
 * the pixels. oriented may then replace the bitmap with a turned copy.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import coil.decode.ExifOrientationPolicy
import coil.fetch.SourceResult
import coil.request.Options
import coil.size.Dimension
import coil.size.Scale
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Decodes fetched bytes into a bitmap with BitmapFactory, at most maxParallelism at once. The
 * bitmap is subsampled (by powers of two) towards the requested size, and turned as its EXIF
 * orientation says when the policy asks (RESPECT_PERFORMANCE: JPEG only; RESPECT_ALL: any).
 */
class BitmapDecoder(maxParallelism: Int, private val exifPolicy: ExifOrientationPolicy) {

    /**
     * Once maxParallelism decodes are running, further calls to decode suspend until a permit
     * frees.
     */
    private val permits = Semaphore(maxParallelism)

    suspend fun decode(result: SourceResult, options: Options): Drawable = permits.withPermit {
        // Cancelling the coroutine interrupts the thread while the blocking decode runs.
        runInterruptible { decodeNow(result, options) }
    }

    private fun decodeNow(result: SourceResult, options: Options): Drawable {
        // The bytes are read in full because they are decoded twice and parsed again for EXIF. use
        // closes the source even on failure.
        val bytes = result.source.use { it.source().readByteArray() }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This pass only fills outWidth and outHeight, without allocating pixels. Data
        // BitmapFactory cannot read gives non-positive sizes, so the sample is 1 and the second
        // decode throws below.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val decodeOptions = BitmapFactory.Options().apply {
            inPreferredConfig = options.config
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, options)
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOptions)
            ?: throw IllegalStateException(
                "BitmapFactory returned a null bitmap: the data is not an image it can decode."
            )
        return BitmapDrawable(options.context.resources, oriented(bitmap, bytes, result.mimeType))
    }

    private fun sampleSize(width: Int, height: Int, options: Options): Int {
        val targetWidth = (options.size.width as? Dimension.Pixels)?.px
        val targetHeight = (options.size.height as? Dimension.Pixels)?.px
        if (width <= 0 || height <= 0 || targetWidth == null || targetHeight == null) return 1
        // For a 4000x3000 image and a 1000x1000 target: width gives highestOneBit(4) = 4, height
        // gives highestOneBit(3) = 2. FILL takes 2 (2000x1500, still covering the target) and FIT
        // takes 4 (1000x750, fitting inside it). A source smaller than the target gives 0, which
        // is raised to 1.
        val widthSample = Integer.highestOneBit(width / targetWidth)
        val heightSample = Integer.highestOneBit(height / targetHeight)
        val sample = if (options.scale == Scale.FILL) minOf(widthSample, heightSample) else maxOf(widthSample, heightSample)
        return sample.coerceAtLeast(1)
    }

    private fun oriented(bitmap: Bitmap, bytes: ByteArray, mimeType: String?): Bitmap {
        // IGNORE, or a non-JPEG under RESPECT_PERFORMANCE, keeps the bitmap as decoded.
        if (exifPolicy == ExifOrientationPolicy.IGNORE ||
            (exifPolicy == ExifOrientationPolicy.RESPECT_PERFORMANCE && mimeType != "image/jpeg")
        ) return bitmap
        val orientation = try {
            ExifInterface(ByteArrayInputStream(bytes))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            // EXIF that cannot be read leaves the image unturned.
            return bitmap
        }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            // Transpose is a quarter turn followed by a mirror. Transverse is the same with the
            // opposite turn.
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        // Normal or unknown orientations have already returned without a copy. Here filter true
        // smooths the turned copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
