/*
 * Serves a different role depending on which constructor built it. The fields owner, cache and
 * writtenFlags hold different types per constructor, and each method casts them to what it needs,
 * so a method works only on an instance from the matching constructor. Built over an
 * ExtractorOutput, it forwards tracks, seek maps and track ends, wrapping type 3 tracks in one
 * TrackOutputAdapter per id. Built over a CacheStore, it hands out dirty file paths and completes
 * the edit once, both under the store's lock.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import okio.Path;

public final class CacheEditor implements ExtractorOutput {

    /**
     * In the CacheStore role it marks the editor closed. In the extractor role it records that a
     * track other than type 3 was requested. detach posts only while it is set, then clears it.
     */
    public boolean done;
    public final Object owner;
    public final Object cache;
    public final Object writtenFlags;

    public CacheEditor(CacheStore cacheStore, EditorOwner editorOwner) {
        this.cache = cacheStore;
        this.owner = editorOwner;
        this.writtenFlags = new boolean[2];
    }


    @Override
    public TrackOutput track(int id, int type) {
        SparseArray sparseArray = (SparseArray) this.cache;
        ExtractorOutput extractorOutput = (ExtractorOutput) this.owner;
        // Only type 3 tracks are wrapped; every other track goes straight to the delegate.
        if (type != 3) {
            this.done = true;
            return extractorOutput.track(id, type);
        }
        // Reusing the stored adapter means repeated track(id, 3) calls return the same output
        // instead of wrapping the delegate again.
        TrackOutputAdapter existingOutput = (TrackOutputAdapter) sparseArray.get(id);
        if (existingOutput != null) {
            return existingOutput;
        }
        // Casting writtenFlags to FormatSupportProvider holds only for an instance built by the
        // ExtractorOutput constructor.
        TrackOutputAdapter trackOutputAdapter = new TrackOutputAdapter(extractorOutput.track(id, type), (FormatSupportProvider) this.writtenFlags);
        sparseArray.put(id, trackOutputAdapter);
        return trackOutputAdapter;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        ((ExtractorOutput) this.owner).seekMap(seekMap);
    }

    /**
     * Throws once done is set. It forwards only when owner.currentEditor is this editor, but
     * marks done in every case, so a second call throws.
     */
    public void commit(boolean committed) {
        CacheStore cacheStore = (CacheStore) this.cache;
        synchronized (cacheStore) {
            if (this.done) {
                throw new IllegalStateException("editor is closed");
            }
            // Only the owner's current editor completes the edit. A stale editor is just marked
            // closed.
            if (Intrinsics.areEqual(((EditorOwner) this.owner).currentEditor, this)) {
                CacheStore.completeEdit(cacheStore, this, committed);
            }
            this.done = true;
        }
    }

    public Path newSource(int index) {
        CacheStore cacheStore = (CacheStore) this.cache;
        synchronized (cacheStore) {
            if (this.done) {
                throw new IllegalStateException("editor is closed");
            }
            ((boolean[]) this.writtenFlags)[index] = true;
            Object entry = ((EditorOwner) this.owner).dirtyFiles.get(index);
            ForwardingStore forwardingStore = cacheStore.fileSystem;
            // When the file is missing, opening and closing a sink creates it empty, so the
            // returned path exists.
            if (!forwardingStore.exists((Path) entry)) {
                okhttp3.internal.Util.closeQuietly(forwardingStore.writeSink((Path) entry));
            }
            return (Path) entry;
        }
    }

    public void detach() {
        if (this.done) {
            ((MessageSender) this.cache).post(new DelayedAction(2, this));
            this.done = false;
        }
    }

    @Override
    public void endTracks() {
        SparseArray sparseArray = (SparseArray) this.cache;
        ((ExtractorOutput) this.owner).endTracks();
        // The delegate's endTracks runs first. Adapters are flagged only when some track other
        // than type 3 was seen.
        if (this.done) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((TrackOutputAdapter) sparseArray.valueAt(i)).i = true;
            }
        }
    }

    /**
     * Keeps the application context rather than the given context, and builds one handler on each
     * looper.
     */
    public CacheEditor(Context context, Looper looper, Looper looper2, PlayerListenerAdapter playerListenerAdapter, HandlerFactory handlerFactory) {
        this.owner = context.getApplicationContext();
        this.cache = handlerFactory.createHandler(looper, null);
        this.writtenFlags = new AudioNoisyReceiver(this, handlerFactory.createHandler(looper2, null), playerListenerAdapter);
    }

    public CacheEditor(ExtractorOutput extractorOutput, FormatSupportProvider fm) {
        this.owner = extractorOutput;
        this.writtenFlags = fm;
        this.cache = new SparseArray();
    }
}
