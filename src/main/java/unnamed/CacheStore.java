package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;
import okio.FileMetadata;
import okio.Path;

/**
 * The image loader's disk cache: entries of two files (EditorOwner) in one directory, named by the
 * SHA-256 of their key, at most maxSize bytes in all; the least recently used entries go first.
 * An edit (CacheEditor) writes dirty files that a commit moves over the clean ones. Entries found
 * in the directory at start are kept, oldest first by their files' time.
 */
public final class CacheStore {
    public final ForwardingStore fileSystem;
    public final Path directory;
    public final long maxSize;
    private long size;
    private final LinkedHashMap<String, EditorOwner> entries = new LinkedHashMap<>(0, 0.75f, true);

    public CacheStore(File directory, long maxSize) {
        this.fileSystem = new ForwardingStore(StorageSystem.SYSTEM);
        this.directory = Path.get(directory);
        this.maxSize = maxSize;
        fileSystem.createDirectories(this.directory);
        readDirectory();
    }

    private void readDirectory() {
        List<EditorOwner> found = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Object child : fileSystem.listChildren(directory)) {
            Path path = (Path) child;
            String name = path.name();
            if (name.endsWith(".tmp")) {
                fileSystem.delete(path);
            } else if (name.endsWith(".1")) {
                EditorOwner entry = new EditorOwner(directory, name.substring(0, name.length() - 2));
                FileMetadata data = fileSystem.metadata(entry.cleanFiles.get(1));
                FileMetadata meta = fileSystem.metadata(entry.cleanFiles.get(0));
                if (data == null || meta == null) {
                    continue;
                }
                entry.readable = true;
                entry.lengths[0] = meta.getSize() != null ? meta.getSize() : 0;
                entry.lengths[1] = data.getSize() != null ? data.getSize() : 0;
                Long time = data.getLastModifiedAtMillis();
                int at = 0;
                while (at < found.size() && times.get(at) <= (time != null ? time : 0)) {
                    at++;
                }
                found.add(at, entry);
                times.add(at, time != null ? time : 0);
            }
        }
        for (EditorOwner entry : found) {
            entries.put(entry.key, entry);
            size += entry.lengths[0] + entry.lengths[1];
        }
        trimToSize();
    }

    private static String hash(String key) {
        return ByteString.encodeUtf8(key).sha256().hex();
    }

    /** The committed entry for key, or null; reading it makes it the most recently used. */
    public synchronized EditorOwner get(String key) {
        EditorOwner entry = entries.get(hash(key));
        return entry != null && entry.readable ? entry : null;
    }

    /** An editor for key, or null while another edit of it runs. */
    public synchronized CacheEditor edit(String key) {
        String name = hash(key);
        EditorOwner entry = entries.get(name);
        if (entry == null) {
            entry = new EditorOwner(directory, name);
            entries.put(name, entry);
        }
        if (entry.currentEditor != null) {
            return null;
        }
        CacheEditor editor = new CacheEditor(this, entry);
        entry.currentEditor = editor;
        return editor;
    }

    /**
     * Ends an edit. On success every file the editor wrote replaces its clean file (a file it
     * did not write must already be there); otherwise, or when a written file is missing, the
     * dirty files are deleted and the old entry stays as it was.
     */
    public static void completeEdit(CacheStore store, CacheEditor editor, boolean success) {
        synchronized (store) {
            EditorOwner entry = (EditorOwner) editor.owner;
            boolean[] written = (boolean[]) editor.writtenFlags;
            ForwardingStore fs = store.fileSystem;
            for (int i = 0; success && i < 2; i++) {
                Path dirty = entry.dirtyFiles.get(i);
                success = written[i] ? fs.exists(dirty) : fs.exists(entry.cleanFiles.get(i));
            }
            if (success) {
                for (int i = 0; i < 2; i++) {
                    Path dirty = entry.dirtyFiles.get(i);
                    Path clean = entry.cleanFiles.get(i);
                    if (written[i]) {
                        fs.move(dirty, clean);
                    }
                    FileMetadata metadata = fs.metadata(clean);
                    long length = metadata != null && metadata.getSize() != null ? metadata.getSize() : 0;
                    store.size += length - entry.lengths[i];
                    entry.lengths[i] = length;
                }
                entry.readable = true;
            } else {
                for (Path dirty : entry.dirtyFiles) {
                    fs.delete(dirty);
                }
            }
            entry.currentEditor = null;
            if (!entry.readable) {
                store.entries.remove(entry.key);
            }
            store.trimToSize();
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, EditorOwner>> iterator = entries.entrySet().iterator();
        while (size > maxSize && iterator.hasNext()) {
            EditorOwner entry = iterator.next().getValue();
            if (entry.currentEditor != null || !entry.readable) {
                continue;
            }
            for (Path clean : entry.cleanFiles) {
                fileSystem.delete(clean);
            }
            size -= entry.lengths[0] + entry.lengths[1];
            iterator.remove();
        }
    }
}
