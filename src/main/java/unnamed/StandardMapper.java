/*
 * Converts the data of an image request into a form that can be fetched, using the one conversion
 * chosen by kind at construction. map casts data to the type its kind expects, so each mapper must
 * only be given data of that type.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import coil.map.Mapper;
import coil.request.Options;

/**
 * The built-in mappers, picked by kind: 0 byte array to ByteBuffer, 1 file Uri (or bare path) to
 * File, 2 HttpUrl to String, 3 resource id to android.resource Uri, 4 android.resource Uri by name
 * to one by id, 5 String to Uri. A mapper that does not apply returns null.
 */
public final class StandardMapper implements Mapper<Object, Object> {
    public final int kind;

    public StandardMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object data, Options options) {
        switch (kind) {
            case 0:
                return ByteBuffer.wrap((byte[]) data);
            case 1: {
                Uri uri = (Uri) data;
                String scheme = uri.getScheme();
                String path = uri.getPath();
                if (UriChecks.isSupported(uri) || (scheme != null && !scheme.equals("file")) || path == null || !path.startsWith("/") || uri.getPathSegments().isEmpty()) {
                    return null;
                }
                return "file".equals(scheme) ? new File(path) : new File(uri.toString());
            }
            case 2:
                return data.toString();
            case 3: {
                int id = (Integer) data;
                Context context = options.getContext();
                try {
                    // The entry-name lookup only tests that the id exists; an unknown id yields
                    // null instead of a Uri.
                    context.getResources().getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                return Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            }
            case 4: {
                Uri uri = (Uri) data;
                String packageName = uri.getAuthority();
                List<String> segments = uri.getPathSegments();
                if (!"android.resource".equals(uri.getScheme()) || packageName == null || packageName.isEmpty() || segments.size() != 2) {
                    return null;
                }
                Context context = options.getContext();
                Resources resources;
                try {
                    // Resources come from the context for the app's own package and from the
                    // PackageManager for any other; an unknown package throws.
                    resources = packageName.equals(context.getPackageName()) ? context.getResources() : context.getPackageManager().getResourcesForApplication(packageName);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("Invalid android.resource URI: " + uri, e);
                }
                int id = resources.getIdentifier(segments.get(1), segments.get(0), packageName);
                if (id == 0) {
                    throw new IllegalStateException("Invalid android.resource URI: " + uri);
                }
                return Uri.parse("android.resource://" + packageName + "/" + id);
            }
            // Every kind not listed above, including 5, parses data as a String.
            default:
                return Uri.parse((String) data);
        }
    }
}
