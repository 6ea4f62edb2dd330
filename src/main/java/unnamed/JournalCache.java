package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A size-bounded cache of files in one directory with an append-only journal ("CLEAN key size",
 * "REMOVE key"), least recently used first. ResumableTask's case 1 is its clean-up: trimToSize,
 * then rewriteJournal once 2000 operations were appended; failures set trimFailed/rebuildFailed.
 */
public final class JournalCache {
    public final File directory;
    public final long maxSize;
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;
    public int operationCount;
    public BufferedSink journalWriter;
    private final LinkedHashMap<String, Long> sizes = new LinkedHashMap<>(0, 0.75f, true);
    private long size;

    public JournalCache(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
        readJournal();
        rewriteJournal();
        initialized = true;
    }

    private File journal() {
        return new File(directory, "journal");
    }

    private void readJournal() throws IOException {
        if (!journal().exists()) {
            return;
        }
        try (BufferedSource in = Okio.buffer(Okio.source(journal()))) {
            String line;
            while ((line = in.readUtf8Line()) != null) {
                String[] parts = line.split(" ");
                if (parts.length == 3 && parts[0].equals("CLEAN")) {
                    long length = Long.parseLong(parts[2]);
                    Long old = sizes.put(parts[1], length);
                    size += length - (old != null ? old : 0);
                } else if (parts.length == 2 && parts[0].equals("REMOVE")) {
                    Long old = sizes.remove(parts[1]);
                    size -= old != null ? old : 0;
                }
            }
        }
    }

    /** Records the file stored under key (a file of that name in the directory). */
    public synchronized void put(String key, long length) throws IOException {
        Long old = sizes.put(key, length);
        size += length - (old != null ? old : 0);
        journalWriter.writeUtf8("CLEAN " + key + " " + length + "\n").flush();
        operationCount++;
    }

    /** Drops least recently used entries (and their files) until the cache fits maxSize. */
    public synchronized void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> it = sizes.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> oldest = it.next();
            new File(directory, oldest.getKey()).delete();
            size -= oldest.getValue();
            it.remove();
            journalWriter.writeUtf8("REMOVE " + oldest.getKey() + "\n").flush();
            operationCount++;
        }
        trimFailed = false;
    }

    /** Writes a fresh journal of the current entries in place of the old one. */
    public synchronized void rewriteJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File tmp = new File(directory, "journal.tmp");
        try (BufferedSink out = Okio.buffer(Okio.sink(tmp))) {
            for (Map.Entry<String, Long> entry : sizes.entrySet()) {
                out.writeUtf8("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        }
        if (!tmp.renameTo(journal())) {
            throw new IOException("cannot replace " + journal());
        }
        journalWriter = Okio.buffer(Okio.appendingSink(journal()));
        operationCount = 0;
        rebuildFailed = false;
    }

    public synchronized void close() throws IOException {
        closed = true;
        journalWriter.close();
    }
}
