package unnamed;

import java.io.File;

/**
 * A recording of the recordings list: when it started (the programme's start, or the moment a
 * recording from now began), and, for the recordings the app makes (RecordingStore), what it
 * records, where the file is and how far it got. Times are epoch milliseconds; id 0 means not yet
 * stored. Instances don't change: the with* methods give changed copies.
 */
public class RecordingItem {
    public final long startTimeMillis;
    public final long id;
    public final String channelId;
    public final String channelName;
    /** The programme's title, or the channel's name for a continuous recording. */
    public final String title;
    /** The stream the service downloads (HLS playlist or progressive stream). */
    public final String streamUrl;
    /** The programme's end; 0 when none (continuous). */
    public final long endTimeMillis;
    public final RecordingKind kind;
    public final RecordingStatus status;
    /** The folder on the chosen storage that holds the file; null until chosen. */
    public final String storagePath;
    /** The file's name in storagePath; null until the service opens it. */
    public final String fileName;
    /** Media time written so far. */
    public final long durationMs;
    /** Bytes written so far. */
    public final long sizeBytes;
    /** The recorded channel's key (its live stream address, as ProgramInfo2.channelKey). */
    public final String channelKey;

    public RecordingItem(long startTimeMillis) {
        this(0L, null, null, null, null, startTimeMillis, 0L, RecordingKind.CONTINUOUS, RecordingStatus.COMPLETED,
                null, null, 0L, 0L);
    }

    public RecordingItem(long id, String channelId, String channelName, String title, String streamUrl,
            long startTimeMillis, long endTimeMillis, RecordingKind kind, RecordingStatus status, String storagePath,
            String fileName, long durationMs, long sizeBytes) {
        this.startTimeMillis = startTimeMillis;
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.title = title;
        this.streamUrl = streamUrl;
        this.endTimeMillis = endTimeMillis;
        this.kind = kind;
        this.status = status;
        this.storagePath = storagePath;
        this.fileName = fileName;
        this.durationMs = durationMs;
        this.sizeBytes = sizeBytes;
        this.channelKey = ArchiveUrls.liveUrl(streamUrl);
    }

    /** The media time recorded, in milliseconds. */
    public final long duration() {
        return durationMs;
    }

    /** The recording as a programme of the guide's recordings tab: its channel's guide id, title and times. */
    public final EpgItem toItem() {
        return new EpgItem(channelId, title != null ? title : channelName, startTimeMillis,
                endTimeMillis > startTimeMillis ? endTimeMillis : startTimeMillis + durationMs, null, null, null);
    }

    /** True while the service is writing it. */
    public final boolean isActive() {
        return status == RecordingStatus.RECORDING;
    }

    /** The recorded file, or null before the service has named it. */
    public final File file() {
        return storagePath == null || fileName == null ? null : new File(storagePath, fileName);
    }

    public final RecordingItem withId(long newId) {
        return new RecordingItem(newId, channelId, channelName, title, streamUrl, startTimeMillis, endTimeMillis, kind,
                status, storagePath, fileName, durationMs, sizeBytes);
    }

    public final RecordingItem withStatus(RecordingStatus newStatus) {
        return new RecordingItem(id, channelId, channelName, title, streamUrl, startTimeMillis, endTimeMillis, kind,
                newStatus, storagePath, fileName, durationMs, sizeBytes);
    }

    public final RecordingItem withStorage(String newStoragePath) {
        return new RecordingItem(id, channelId, channelName, title, streamUrl, startTimeMillis, endTimeMillis, kind,
                status, newStoragePath, fileName, durationMs, sizeBytes);
    }

    public final RecordingItem withProgress(String newFileName, long newDurationMs, long newSizeBytes) {
        return new RecordingItem(id, channelId, channelName, title, streamUrl, startTimeMillis, endTimeMillis, kind,
                status, storagePath, newFileName, newDurationMs, newSizeBytes);
    }

    @Override
    public String toString() {
        return "RecordingItem(id=" + id + ", channelName=" + channelName + ", title=" + title + ", kind=" + kind
                + ", status=" + status + ", startTimeMillis=" + startTimeMillis + ", durationMs=" + durationMs
                + ", sizeBytes=" + sizeBytes + ", file=" + file() + ")";
    }
}
