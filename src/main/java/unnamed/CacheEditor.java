package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

/**
 * One class, three roles picked by the constructor. The Object fields are cast per role, so each
 * method works only on an instance built by the matching constructor.
 */
public final class CacheEditor implements tf0 {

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
    public ih2 I(int id, int type) {
        SparseArray sparseArray = (SparseArray) this.cache;
        tf0 extractorOutput = (tf0) this.owner;
        // Only type 3 tracks are wrapped; every other track goes straight to the delegate.
        if (type != 3) {
            this.done = true;
            return extractorOutput.I(id, type);
        }
        TrackOutputAdapter existingOutput = (TrackOutputAdapter) sparseArray.get(id);
        if (existingOutput != null) {
            return existingOutput;
        }
        TrackOutputAdapter trackOutputAdapter = new TrackOutputAdapter(extractorOutput.I(id, type), (FormatSupportProvider) this.writtenFlags);
        sparseArray.put(id, trackOutputAdapter);
        return trackOutputAdapter;
    }

    @Override
    public void L(g02 seekMap) {
        ((tf0) this.owner).L(seekMap);
    }

    /**
     * Throws once done is set. It forwards only when MathUtils.b holds for owner.g and this
     * editor, but marks done in every case, so a second call throws.
     */
    public void commit(boolean committed) {
        CacheStore cacheStore = (CacheStore) this.cache;
        synchronized (cacheStore) {
            if (this.done) {
                throw new IllegalStateException("editor is closed");
            }
            if (Intrinsics.areEqual(((EditorOwner) this.owner).g, this)) {
                CacheStore.a(cacheStore, this, committed);
            }
            this.done = true;
        }
    }

    /**
     * index must be 0 or 1, the size of the written-flags array. The flag is set under the
     * cacheStore lock before the entry is looked up.
     */
    public CacheEntry newSource(int index) {
        CacheStore cacheStore = (CacheStore) this.cache;
        synchronized (cacheStore) {
            if (this.done) {
                throw new IllegalStateException("editor is closed");
            }
            ((boolean[]) this.writtenFlags)[index] = true;
            Object entry = ((EditorOwner) this.owner).d.get(index);
            ForwardingStore forwardingStore = cacheStore.v;
            if (!forwardingStore.g((CacheEntry) entry)) {
                IoUtils.a(forwardingStore.m((CacheEntry) entry));
            }
            return (CacheEntry) entry;
        }
    }

    /**
     * Acts only while done is set, then clears it, so repeated calls post a single DelayedAction.
     */
    public void detach() {
        if (this.done) {
            ((MessageSender) this.cache).post(new DelayedAction(2, this));
            this.done = false;
        }
    }

    /**
     * Forwards first; then, if done is set, marks i on every adapter wrapped so far.
     */
    @Override
    public void n() {
        SparseArray sparseArray = (SparseArray) this.cache;
        ((tf0) this.owner).n();
        if (this.done) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((TrackOutputAdapter) sparseArray.valueAt(i)).i = true;
            }
        }
    }

    /**
     * Keeps the application context rather than the passed one.
     */
    public CacheEditor(Context context, Looper looper, Looper looper2, PlayerListenerAdapter playerListenerAdapter, HandlerFactory handlerFactory) {
        this.owner = context.getApplicationContext();
        this.cache = handlerFactory.createHandler(looper, null);
        this.writtenFlags = new AudioNoisyReceiver(this, handlerFactory.createHandler(looper2, null), playerListenerAdapter);
    }

    public CacheEditor(tf0 extractorOutput, FormatSupportProvider fm) {
        this.owner = extractorOutput;
        this.writtenFlags = fm;
        this.cache = new SparseArray();
    }
}
