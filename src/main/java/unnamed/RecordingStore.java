package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The recordings the app made: their list, kept as JSON in the app's files (recordings.json) and
 * published on {@link #recordings} (List of RecordingItem, oldest first) and {@link #activeRecording}
 * (the one being written, or null); the progress RecordingForegroundService saves; deleting; and the
 * folder for new recordings on the storage volume the user picked. One per process ({@link #get}):
 * the service and the screens share it.
 */
public final class RecordingStore {
    /** The folder made on the chosen volume for the recordings. */
    public static final String FOLDER = "Recordings";
    /** The volume id of the device's primary (built-in) storage. */
    public static final String PRIMARY = "primary";

    private static RecordingStore instance;

    public final Context context;
    public final StateFlow recordings;
    public final StateFlow activeRecording;
    /** The recording ids chosen in each list, by the list's trimmed key (a Map of String to List of Long). */
    public final StateStore selections = new StateStore(Collections.emptyMap());
    /** Where the store's background jobs run. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    private final MutableStateFlow recordingsState;
    private final MutableStateFlow activeState;
    private final MutableStateFlow<List<ChannelItem>> rowsState;
    private final File indexFile;
    /** The service session that writes each running recording: progress from another is dropped. */
    private final Map<Long, String> writers = new HashMap<>();
    private List<RecordingItem> items;
    private long lastId;

    /** The process's store, made on the application's context at the first call. */
    public static synchronized RecordingStore get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new RecordingStore(app != null ? app : context);
        }
        return instance;
    }

    public RecordingStore(Context context) {
        this.context = context;
        this.indexFile = new File(context.getFilesDir(), "recordings.json");
        List<RecordingItem> loaded = read(indexFile);
        List<RecordingItem> list = new ArrayList<>(loaded.size());
        for (RecordingItem item : loaded) {
            // No service of this process writes it yet, so one marked as running ended with an
            // earlier process: its file holds what was written.
            list.add(item.status == RecordingStatus.RECORDING ? item.withStatus(RecordingStatus.STOPPED) : item);
            lastId = Math.max(lastId, item.id);
        }
        this.items = Collections.unmodifiableList(list);
        this.recordingsState = StateFlowKt.MutableStateFlow(items);
        this.recordings = recordingsState;
        this.activeState = StateFlowKt.MutableStateFlow(null);
        this.activeRecording = activeState;
        this.rowsState = StateFlowKt.MutableStateFlow(rows(items));
    }

    /**
     * The recordings as rows of the channel list (category __recordings__): one row a recorded channel,
     * in the order of its first recording, numbered from 1 and named by the channel, as the guide's
     * recordings tab looks a row's recordings up (recordingsFor, find, move by channel name); flagged,
     * so choosing one opens its recordings instead of playing.
     */
    public StateFlow<List<ChannelItem>> getRecordingsFlow() {
        return rowsState;
    }

    private List<ChannelItem> rows(List<RecordingItem> list) {
        Map<String, ChannelItem> rows = new java.util.LinkedHashMap<>();
        for (RecordingItem item : list) {
            String name = item.channelName != null ? item.channelName : item.title != null ? item.title : "";
            if (!rows.containsKey(name)) {
                ChannelItem row = new ChannelItem(item.id, 0L, rows.size() + 1, name, "__recordings__", item.channelId, 0,
                        0L, null, "", false, true, true, 0, 0, 0);
                // Shown under the category's name (as the categories show it), not its id.
                row.group = context.getString(com.example.teamplayer.R.string.category_recordings);
                rows.put(name, row);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** All recordings, oldest first. */
    public synchronized List<RecordingItem> all() {
        return items;
    }

    /** The recording with this id, or null. */
    public synchronized RecordingItem find(long id) {
        for (RecordingItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** The recordings of the channel with this name, oldest first. */
    public synchronized List<RecordingItem> recordingsFor(String channelName) {
        List<RecordingItem> out = new ArrayList<>();
        for (RecordingItem item : items) {
            if (channelName != null && channelName.equals(item.channelName)) {
                out.add(item);
            }
        }
        return out;
    }

    /** The recording of this channel that started at startTimeMillis, or null. */
    public synchronized RecordingItem findRecording(String channelName, long startTimeMillis) {
        for (RecordingItem item : recordingsFor(channelName)) {
            if (item.startTimeMillis == startTimeMillis) {
                return item;
            }
        }
        return null;
    }

    /** The recording of the channel with this name shown as entry in the guide's recordings tab (same times), or null. */
    public synchronized RecordingItem find(String channelName, EpgItem entry) {
        for (RecordingItem item : recordingsFor(channelName)) {
            EpgItem shown = item.toItem();
            if (shown.start == entry.start && shown.end == entry.end) {
                return item;
            }
        }
        return null;
    }

    /**
     * The recording shown as entry (same guide channel and times), preferring one of the channel
     * with this key (ProgramInfo2.channelKey); null when there is none.
     */
    public synchronized RecordingItem findRecording(String channelKey, EpgItem entry) {
        RecordingItem found = null;
        for (RecordingItem item : items) {
            EpgItem shown = item.toItem();
            if (shown.start == entry.start && shown.end == entry.end
                    && (entry.channelId == null || entry.channelId.equals(item.channelId))) {
                if (channelKey != null && channelKey.equals(item.channelKey)) {
                    return item;
                }
                if (found == null) {
                    found = item;
                }
            }
        }
        return found;
    }

    /**
     * Moves recording one place up among the recordings of channel (the first one goes last), so
     * the channel's recordings tab lists it there.
     */
    public synchronized void move(ChannelItem channel, RecordingItem recording) {
        List<RecordingItem> list = new ArrayList<>(items);
        List<Integer> places = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (channel.getName().equals(list.get(i).channelName)) {
                places.add(i);
            }
        }
        int at = -1;
        for (int k = 0; k < places.size(); k++) {
            if (list.get(places.get(k)).id == recording.id) {
                at = k;
            }
        }
        if (at < 0 || places.size() < 2) {
            return;
        }
        int target = at == 0 ? places.size() - 1 : at - 1;
        RecordingItem moved = list.get(places.get(at));
        if (at == 0) {
            for (int k = 0; k < places.size() - 1; k++) {
                list.set(places.get(k), list.get(places.get(k + 1)));
            }
        } else {
            list.set(places.get(at), list.get(places.get(target)));
        }
        list.set(places.get(target), moved);
        publish(list);
    }

    /** Stores item under a new id as being recorded and gives the stored copy. */
    public synchronized RecordingItem add(RecordingItem item) {
        RecordingItem stored = item.withId(++lastId).withStatus(RecordingStatus.RECORDING);
        List<RecordingItem> list = new ArrayList<>(items);
        list.add(stored);
        publish(list);
        return stored;
    }

    /**
     * Saves how far the recording got: elapsedMs of media written into outputName (in its storage
     * folder), and that file's size. The first session to report on a recording owns it until
     * {@link #finish}; reports from any other session are dropped.
     */
    public synchronized void saveProgress(long id, long elapsedMs, String sessionKey, String outputName) {
        String owner = writers.get(id);
        if (owner == null) {
            writers.put(id, sessionKey);
        } else if (!owner.equals(sessionKey)) {
            return;
        }
        RecordingItem item = find(id);
        if (item == null) {
            return;
        }
        File file = item.storagePath != null && outputName != null ? new File(item.storagePath, outputName) : null;
        replace(item.withProgress(outputName, elapsedMs, file != null ? file.length() : item.sizeBytes));
    }

    /** Ends a running recording with status and gives it, or null when there is no such recording. */
    public synchronized RecordingItem finish(long id, RecordingStatus status) {
        writers.remove(id);
        RecordingItem item = find(id);
        if (item == null) {
            return null;
        }
        RecordingItem done = item.withStatus(status);
        replace(done);
        return done;
    }

    /**
     * Removes a recording from the list and its file from the storage. A recording being written
     * stays (stop it first): gives false then.
     */
    public synchronized boolean delete(RecordingItem recording) {
        RecordingItem item = find(recording.id);
        if (item == null || item.isActive()) {
            return false;
        }
        List<RecordingItem> list = new ArrayList<>(items);
        list.remove(item);
        deleteFile(item);
        publish(list);
        return true;
    }

    /** Forgets the chosen recording ids of every list. */
    public void clear() {
        selections.updateState(null, Collections.emptyMap());
    }

    /** Removes every recording that is not being written, with its file. */
    public synchronized void deleteAll() {
        List<RecordingItem> list = new ArrayList<>();
        for (RecordingItem item : items) {
            if (item.isActive()) {
                list.add(item);
            } else {
                deleteFile(item);
            }
        }
        publish(list);
    }

    /** True when the recording's file can be read: its storage is present and the file is there. */
    public boolean isAvailable(RecordingItem recording) {
        File file = recording.file();
        return file != null && file.isFile() && file.canRead();
    }

    /**
     * The folder for new recordings on the volume with this id (PRIMARY, or a removable volume's
     * UUID, as StorageVolume gives them), made if missing; null when that volume is not mounted or
     * can't be written. With no volume chosen (null or blank) it is on the first volume the app
     * may write, else in the app's own files.
     */
    public File storageDir(String volumeId) {
        boolean any = volumeId == null || volumeId.trim().isEmpty();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            if (any || volumeId.equals(volumeIdOf(manager, dir))) {
                File folder = writableFolder(dir);
                if (folder != null || !any) {
                    return folder;
                }
            }
        }
        return any ? writableFolder(context.getFilesDir()) : null;
    }

    private static String volumeIdOf(StorageManager manager, File dir) {
        StorageVolume volume = manager != null && Build.VERSION.SDK_INT >= 24 ? manager.getStorageVolume(dir) : null;
        if (volume == null || volume.isPrimary() || volume.getUuid() == null) {
            return PRIMARY;
        }
        return volume.getUuid();
    }

    private static File writableFolder(File dir) {
        File folder = new File(dir, FOLDER);
        return (folder.isDirectory() || folder.mkdirs()) && folder.canWrite() ? folder : null;
    }

    private static void deleteFile(RecordingItem item) {
        File file = item.file();
        if (file != null) {
            file.delete();
        }
    }

    private void replace(RecordingItem item) {
        List<RecordingItem> list = new ArrayList<>(items);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == item.id) {
                list.set(i, item);
            }
        }
        publish(list);
    }

    /** Makes list the current one: written to recordings.json, then published. */
    private void publish(List<RecordingItem> list) {
        items = Collections.unmodifiableList(list);
        write(indexFile, items);
        recordingsState.setValue(items);
        rowsState.setValue(rows(items));
        RecordingItem active = null;
        for (RecordingItem item : items) {
            if (item.isActive()) {
                active = item;
            }
        }
        activeState.setValue(active);
    }

    private static void write(File file, List<RecordingItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (RecordingItem item : list) {
                array.put(new JSONObject()
                        .put("id", item.id)
                        .put("channelId", item.channelId)
                        .put("channelName", item.channelName)
                        .put("title", item.title)
                        .put("streamUrl", item.streamUrl)
                        .put("start", item.startTimeMillis)
                        .put("end", item.endTimeMillis)
                        .put("kind", item.kind.name())
                        .put("status", item.status.name())
                        .put("storagePath", item.storagePath)
                        .put("fileName", item.fileName)
                        .put("durationMs", item.durationMs)
                        .put("sizeBytes", item.sizeBytes));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Written beside the list and renamed over it, so a crash leaves the old list whole.
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        tmp.renameTo(file);
    }

    private static List<RecordingItem> read(File file) {
        List<RecordingItem> list = new ArrayList<>();
        if (!file.isFile()) {
            return list;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, off, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new RecordingItem(o.getLong("id"), o.optString("channelId", null),
                        o.optString("channelName", null), o.optString("title", null), o.optString("streamUrl", null),
                        o.getLong("start"), o.optLong("end"), RecordingKind.valueOf(o.getString("kind")),
                        RecordingStatus.valueOf(o.getString("status")), o.optString("storagePath", null),
                        o.optString("fileName", null), o.optLong("durationMs"), o.optLong("sizeBytes")));
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // An unreadable list counts as empty; the next change writes a new one.
            list.clear();
        }
        return list;
    }
}
