/*
 * Turns a File into a Coil cache key: its path, or its path plus ":" and the last-modified millis
 * when includeTimestamp is set, so editing the file changes the key.
 */
package unnamed;

import java.io.File;

import coil.request.Options;

public final class FileKeyFunction implements CacheKeyProvider {
    public final boolean includeTimestamp;

    public FileKeyFunction(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    @Override
    public final String toCacheKey(Object data, Options options) {
        File file = (File) data;
        if (this.includeTimestamp) {
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
