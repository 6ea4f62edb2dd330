/*
 * Picks a Coil Fetcher for an input according to the kind fixed at construction. Each kind casts
 * the input to one type, so an object of the wrong type throws ClassCastException. Kind 0, kind 3
 * and every value outside 0 to 5 accept only some URIs and return null for the rest. Kinds 1, 2
 * and 4 wrap the object in an ObjectSourceLoader, and kind 5 reads a File.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;

import coil.fetch.Fetcher;
import coil.request.Options;

public final class SourceLoaderFactory implements LoaderFactory {
    public final int kind;

    public SourceLoaderFactory(int i) {
        this.kind = i;
    }

    @Override // unnamed.LoaderFactory
    public final Fetcher createPresenterInstance(Object obj, Options options) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                // UriChecks.isSupported decides; an unsupported URI falls through to the null
                // return.
                if (UriChecks.isSupported(uri)) {
                    return new UriSourceLoader(uri, options, 0);
                }
                break;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                // The last argument selects the ObjectSourceLoader variant: 0 for a bitmap, 1 for
                // a byte buffer, 2 for a drawable.
                return new ObjectSourceLoader(bitmap, options, 0);
            case 2:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return new ObjectSourceLoader(byteBuffer, options, 1);
            case 3:
                Uri uri2 = (Uri) obj;
                // Intrinsics.areEqual accepts a null scheme, so a URI without one returns null
                // instead of throwing.
                if (Intrinsics.areEqual(uri2.getScheme(), "content")) {
                    return new ContentSourceLoader(uri2, options);
                }
                break;
            case 4:
                Drawable drawable = (Drawable) obj;
                return new ObjectSourceLoader(drawable, options, 2);
            case 5:
                // The file loader is built without Options.
                return new FileSourceLoader((File) obj);
            // Every other kind, negatives included, is treated as the android.resource URI case.
            default:
                Uri uri3 = (Uri) obj;
                if (Intrinsics.areEqual(uri3.getScheme(), "android.resource")) {
                    return new UriSourceLoader(uri3, options, 1);
                }
                break;
        }
        return null;
    }
}
