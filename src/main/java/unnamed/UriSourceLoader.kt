/*
 * Builds a coil fetch result from a packaged image: assets stream from the AssetManager, while
 * resources are found by package and numeric id, their file name choosing drawable or byte stream.
 */
package unnamed

import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.buffer
import okio.source

/**
 * Reads an app-packaged image: kind 0 an asset Uri (file:///android_asset/...), kind 1 an
 * android.resource Uri by id (an XML resource comes back as its drawable).
 */
class UriSourceLoader(private val uri: Uri, private val options: Options, private val kind: Int) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val context = options.context
        if (kind == 0) {
            val path = uri.pathSegments.drop(1).joinToString("/")
            return SourceResult(
                ImageSource(context.assets.open(path).source().buffer(), context),
                mimeTypeOf(path),
                DataSource.DISK
            )
        }
        val packageName = uri.authority?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid android.resource URI: $uri")
        val id = uri.pathSegments.lastOrNull()?.toIntOrNull()
            ?: throw IllegalStateException("Invalid android.resource URI: $uri")
        val resources = if (packageName == context.packageName) context.resources
        else context.packageManager.getResourcesForApplication(packageName)
        val value = TypedValue()
        // Resolving references leaves the file path, such as res/drawable/icon.png, in
        // value.string.
        resources.getValue(id, value, true)
        val mimeType = mimeTypeOf(value.string.toString())
        if (mimeType == "text/xml") {
            // An XML resource has no bytes to decode, so it is inflated, themed only for the app's
            // own package.
            val theme = if (packageName == context.packageName) context.theme else null
            return DrawableResult(resources.getDrawable(id, theme), false, DataSource.DISK)
        }
        return SourceResult(
            ImageSource(resources.openRawResource(id, value).source().buffer(), context),
            mimeType,
            DataSource.DISK
        )
    }

    companion object {
        /** The MIME type the name's extension stands for, or null. */
        @JvmStatic
        fun mimeTypeOf(name: String): String? {
            // res/drawable/icon.PNG gives PNG, then png; no dot after the last slash gives null.
            val extension = name.substringAfterLast('/').substringAfterLast('.', "")
            if (extension.isEmpty()) return null
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
        }
    }
}
