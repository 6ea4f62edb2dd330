/*
 * Maps an ImageRequest and a resolved size into the Options that fetchers and decoders read, and
 * wraps a failed load into a FailureResult; neither step reads the loader's state.
 */
package unnamed

import android.graphics.Bitmap
import coil.request.Options
import coil.request.Parameters
import coil.request.Tags
import coil.size.Precision
import coil.size.Size
import okhttp3.Headers

/**
 * Request helpers of the loader [owner]: the options a request's fetchers and decoder see, and
 * the FailureResult a failure becomes.
 */
class RequestDelegate(@JvmField val owner: ImageLoader, @JvmField val systemCallbacks: SystemCallbacks) {

    /**
     * A HARDWARE bitmap config becomes ARGB_8888 when the request disallows hardware bitmaps;
     * inexact sizes are allowed unless precision is EXACT. Headers, tags and parameters are always
     * empty, whatever the request holds.
     */
    fun options(request: ImageRequest, size: Size): Options = Options(
        context = request.context,
        config = if (request.bitmapConfig == Bitmap.Config.HARDWARE && !request.allowHardware) Bitmap.Config.ARGB_8888 else request.bitmapConfig,
        colorSpace = null,
        size = size,
        scale = request.scale,
        allowInexactSize = request.precision != Precision.EXACT,
        allowRgb565 = false,
        premultipliedAlpha = true,
        diskCacheKey = request.diskCacheKey,
        headers = Headers.headersOf(),
        tags = Tags.EMPTY,
        parameters = Parameters.EMPTY,
        memoryCachePolicy = request.memoryCachePolicy,
        diskCachePolicy = request.diskCachePolicy,
        networkCachePolicy = request.networkCachePolicy
    )

    companion object {
        // Callable from Java without the companion; the result carries the request's error
        // drawable, which may be null.
        @JvmStatic
        fun errorResult(request: ImageRequest, error: Throwable): FailureResult =
            FailureResult(request, request.errorDrawable, error)
    }
}
