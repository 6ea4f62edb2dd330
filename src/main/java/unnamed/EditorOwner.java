package unnamed;

import java.util.ArrayList;
import java.util.List;

import okio.Path;

/**
 * One disk-cache entry of CacheStore: file 0 holds the response's metadata, file 1 the image
 * bytes. Clean files are the committed ones; an edit writes the dirty ones, which a commit moves
 * over them.
 */
public final class EditorOwner {
    public final String key;
    public final List<Path> cleanFiles = new ArrayList<>(2);
    /** The files the current edit writes. */
    public final List<Path> dirtyFiles = new ArrayList<>(2);
    public final long[] lengths = new long[2];
    /** True once a commit has made the clean files. */
    public boolean readable;
    /** The editor writing this entry now, or null. */
    public CacheEditor currentEditor;

    public EditorOwner(Path directory, String key) {
        this.key = key;
        for (int i = 0; i < 2; i++) {
            cleanFiles.add(directory.resolve(key + "." + i));
            dirtyFiles.add(directory.resolve(key + "." + i + ".tmp"));
        }
    }
}
