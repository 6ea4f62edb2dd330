/*
 * Runs each requested recording on its own thread and keeps the service in the foreground while
 * any of them runs. onStartCommand, on the main thread, turns a start into a Session kept in the
 * sessions map by recording id, and turns a stop into a cancel. The session thread fetches the
 * stream and writes the file, reporting through onTick, then hands its final status to finished.
 * sessions, foregroundId and lastStartId are shared between the main thread and the session
 * threads, so the methods that move the foreground or end the service are synchronized. The
 * service stops itself once the last session has finished.
 */
package com.example.teamplayer.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.example.teamplayer.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.RecordingItem;
import unnamed.RecordingStatus;
import unnamed.RecordingStore;

/**
 * The foreground service that records a stream into a file in the storage the user picked and
 * shows how far it got in a notification. {@link #startIntent} starts the recording RecordingStore
 * holds as running under an id (its folder and stream come from there), to stop at an epoch time or
 * at the stream's end; {@link #stopIntent} stops it, as the notification's stop button does. An HLS
 * playlist is followed segment by segment (a master playlist's highest-bandwidth variant; a live
 * playlist is reloaded until #EXT-X-ENDLIST, the stop time or a stop), any other stream is copied
 * as it arrives; both through OkHttp. After each segment, and each second of a progressive stream,
 * the progress is saved and the notification updated (what PaymentCalcJob.kt's recordingTick does
 * for Kotlin callers). The recording then ends as COMPLETED, STOPPED or FAILED.
 */
public class RecordingForegroundService extends Service {
    public static final String ACTION_START = "com.example.teamplayer.action.RECORDING_START";
    public static final String ACTION_STOP = "com.example.teamplayer.action.RECORDING_STOP";
    public static final String EXTRA_RECORDING_ID = "recording_id";
    /** Epoch milliseconds to stop at; 0 to record until the stream ends or a stop. */
    public static final String EXTRA_STOP_AT = "stop_at";
    public static final String NOTIFICATION_CHANNEL = "recordings";
    private static final String TAG = "RecordingService";

    /** ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, the type the manifest declares. */
    private static final int FOREGROUND_TYPE_DATA_SYNC = 1;
    /**
     * Minimum gap between progress saves of a progressive stream; HLS ticks after every segment
     * regardless.
     */
    private static final long TICK_MS = 1000L;

    /** The recordings; the service saves their progress here. */
    public RecordingStore repository;
    /**
     * One client shared by all sessions, built in onCreate with a 15 s connect and a 30 s read
     * timeout; a read stalled past 30 s fails the recording unless a stop was asked.
     */
    public OkHttpClient client;
    /** The running recordings by id. */
    public final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    /** The recording whose notification keeps the service in the foreground; -1 for none. */
    private long foregroundId = -1L;
    /**
     * The newest start id from onStartCommand; stopSelfResult with it stops the service only if no
     * later start has arrived.
     */
    private int lastStartId;

    public static Intent startIntent(Context context, long recordingId, long stopAtMillis) {
        return new Intent(context, RecordingForegroundService.class).setAction(ACTION_START)
                .putExtra(EXTRA_RECORDING_ID, recordingId).putExtra(EXTRA_STOP_AT, stopAtMillis);
    }

    /**
     * Also the target of the notification's stop button, so a tap arrives in onStartCommand as
     * ACTION_STOP.
     */
    public static Intent stopIntent(Context context, long recordingId) {
        return new Intent(context, RecordingForegroundService.class).setAction(ACTION_STOP)
                .putExtra(EXTRA_RECORDING_ID, recordingId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        repository = RecordingStore.get(this);
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Notification channels exist only from API 26; below that the builder's channel id has no
        // effect.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    getString(R.string.recording_notification_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Written under the same lock that stopIfIdle and finished read it under, since finished
        // runs on a session thread.
        synchronized (this) {
            lastStartId = startId;
        }
        // A null intent leaves action null, so neither branch runs and the service only checks
        // whether it can stop.
        String action = intent != null ? intent.getAction() : null;
        long id = intent != null ? intent.getLongExtra(EXTRA_RECORDING_ID, 0L) : 0L;
        if (ACTION_START.equals(action)) {
            RecordingItem recording = repository.find(id);
            // A start is ignored when the recording is unknown, no longer active, or already has a
            // session here, so a repeated start never opens a second file.
            if (recording != null && recording.isActive() && !sessions.containsKey(id)) {
                Session session = new Session(recording, intent.getLongExtra(EXTRA_STOP_AT, 0L));
                // Put in the map before refreshForegroundState, so that call finds the session and
                // enters the foreground on its notification, and before the thread starts, so
                // finished can always remove it.
                sessions.put(id, session);
                refreshForegroundState(recording);
                session.thread.start();
                // START_NOT_STICKY: the system does not restart the service after the process is
                // killed, so recordings left active are set to STOPPED by a later stop.
                return START_NOT_STICKY;
            }
        } else if (ACTION_STOP.equals(action)) {
            Session session = sessions.get(id);
            if (session != null) {
                // Returns at once; the session thread reaches finished by itself, which saves
                // STOPPED and ends the service if it was the last session.
                session.stop();
                return START_NOT_STICKY;
            }
            // Not running here (e.g. left from a process that ended): only its state is mended.
            RecordingItem recording = repository.find(id);
            if (recording != null && recording.isActive()) {
                repository.finish(id, RecordingStatus.STOPPED);
            }
        }
        // Reached for a start that opened no session and for a stop of a recording not running
        // here; passing true lets such a start still meet the foreground requirement of
        // startForegroundService.
        stopIfIdle(ACTION_START.equals(action));
        return START_NOT_STICKY;
    }

    /**
     * Stops the service when nothing runs. A start through startForegroundService must still enter
     * the foreground once (startedForeground), or the system ends the app.
     */
    private synchronized void stopIfIdle(boolean startedForeground) {
        if (!sessions.isEmpty()) {
            return;
        }
        // Enters the foreground with a bare placeholder on notification id 7000
        // (notificationId(0)) and removes it at once, which meets the start's requirement without
        // leaving anything on screen.
        if (startedForeground && foregroundId < 0) {
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(getString(R.string.recording_notification_channel)).build();
            ServiceCompat.startForeground(this, notificationId(0L), notification,
                    Build.VERSION.SDK_INT >= 29 ? FOREGROUND_TYPE_DATA_SYNC : 0);
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        }
        stopSelfResult(lastStartId);
    }

    @Override
    public void onDestroy() {
        // Ending the service cancels every session; each thread still runs finished on its way out
        // and saves STOPPED, because stopRequested is set.
        for (Session session : sessions.values()) {
            session.stop();
        }
        super.onDestroy();
    }

    /**
     * Keeps the service in the foreground on a running recording's notification: the one that holds
     * it while that still runs, else recording's if it runs, else any running one's; with none
     * running the service leaves the foreground.
     */
    public synchronized void refreshForegroundState(RecordingItem recording) {
        // While the holding session still runs nothing changes, so the frequent calls from onTick
        // cost only this check and the foreground notification does not jump between recordings.
        if (foregroundId >= 0 && sessions.containsKey(foregroundId)) {
            return;
        }
        Session holder = sessions.get(recording.id);
        if (holder == null) {
            // With no session for recording, the first entry the map yields is used; with several
            // running, the map's iteration order decides.
            for (Session session : sessions.values()) {
                holder = session;
                break;
            }
        }
        if (holder == null) {
            foregroundId = -1L;
            // DETACH keeps the last notification on screen, so finished can turn it into the final
            // one instead of it vanishing.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
            return;
        }
        RecordingItem running = holder.recording;
        Notification notification = buildNotification(getString(R.string.recording_notification_title, running.title),
                buildNotificationText(running, holder.elapsedMs), running.id, true);
        // Posted on notificationId(running.id), so later updates of that recording replace this
        // foreground notification.
        ServiceCompat.startForeground(this, notificationId(running.id), notification,
                Build.VERSION.SDK_INT >= 29 ? FOREGROUND_TYPE_DATA_SYNC : 0);
        foregroundId = running.id;
    }

    /** Shows (or replaces) the notification of this recording; an ongoing one has a stop button. */
    public void updateNotification(String title, String text, long recordingId, boolean ongoing) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId(recordingId), buildNotification(title, text, recordingId, ongoing));
    }

    /** The notification's text: the time recorded and the file's size so far. */
    public String buildNotificationText(RecordingItem recording, long elapsedMs) {
        File file = recording.file();
        // Uses the file's current length when it can be read, else the size stored on the item;
        // tick flushes first, so the length counts everything written so far.
        long bytes = file != null && file.isFile() ? file.length() : recording.sizeBytes;
        return getString(R.string.recording_notification_text, formatElapsed(elapsedMs),
                Formatter.formatShortFileSize(this, bytes));
    }

    /** One progress step of a running recording: foreground, saved progress, notification. */
    public void onTick(RecordingItem recording, long elapsedMs, String sessionKey, String outputName) {
        // Called on the session thread after every HLS segment and at most about once a second
        // otherwise; the foreground check runs first in case the holding session has ended.
        refreshForegroundState(recording);
        repository.saveProgress(recording.id, elapsedMs, sessionKey, outputName);
        // Read back after saving so the text is built from the stored item, falling back to the
        // session's copy when the store returns none.
        RecordingItem saved = repository.find(recording.id);
        String title = getString(R.string.recording_notification_title, recording.title);
        updateNotification(title, buildNotificationText(saved != null ? saved : recording, elapsedMs), recording.id,
                true);
    }

    private Notification buildNotification(String title, String text, long recordingId, boolean ongoing) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(ongoing ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        if (ongoing) {
            // The request code is the notification id, so each recording keeps its own stop
            // PendingIntent; PendingIntents whose intents differ only in extras would otherwise
            // match, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            PendingIntent stop = PendingIntent.getService(this, notificationId(recordingId),
                    stopIntent(this, recordingId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(0, getString(R.string.recording_stop), stop);
        }
        return builder.build();
    }

    private static int notificationId(long recordingId) {
        // Offsets ids by 7000 after wrapping them at 100000: recording 42 gets 7042, recording
        // 123456 gets 7000 + 23456 = 30456.
        return 7000 + (int) (recordingId % 100000L);
    }

    private static String formatElapsed(long ms) {
        long s = ms / 1000L;
        // Hours do not wrap: 3725000 ms is 3725 s, giving 1:02:05, and 90000000 ms gives 25:00:00.
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600L, s / 60L % 60L, s % 60L);
    }

    /** A session's end: its state saved, the foreground handed on or left, its last notification. */
    synchronized void finished(Session session, RecordingStatus status) {
        // Removed first so refreshForegroundState below no longer sees this session; it then hands
        // the foreground to another session or leaves the foreground when none remains.
        sessions.remove(session.recording.id);
        RecordingItem done = repository.finish(session.recording.id, status);
        if (foregroundId == session.recording.id) {
            foregroundId = -1L;
        }
        refreshForegroundState(session.recording);
        int titleId = status == RecordingStatus.FAILED ? R.string.recording_failed_title
                : status == RecordingStatus.STOPPED ? R.string.recording_stopped_title : R.string.recording_finished_title;
        RecordingItem shown = done != null ? done : session.recording;
        // Posted non-ongoing on the same id, so it replaces the running notification with one
        // showing the done icon and no stop button.
        updateNotification(getString(titleId, shown.title), buildNotificationText(shown, session.elapsedMs), shown.id,
                false);
        if (sessions.isEmpty()) {
            stopSelfResult(lastStartId);
        }
    }

    /** One recording being written, on its own thread. */
    public final class Session implements Runnable {
        public final RecordingItem recording;
        public final long stopAtMillis;
        /**
         * Random per session and passed with every saveProgress, so the store gets an identifier
         * for this run of the recording.
         */
        public final String sessionKey = UUID.randomUUID().toString();
        public final Thread thread;
        /**
         * stopRequested, elapsedMs and call are volatile because stop and the notification code
         * set or read them from other threads; out and lastTick stay on the session thread.
         */
        public volatile boolean stopRequested;
        public volatile long elapsedMs;
        public String outputName;
        private volatile Call call;
        private OutputStream out;
        private long lastTick;

        Session(RecordingItem recording, long stopAtMillis) {
            this.recording = recording;
            this.stopAtMillis = stopAtMillis;
            this.thread = new Thread(this, "recording-" + recording.id);
        }

        /** Ends the recording soon: the running request is cancelled and no more is fetched. */
        public void stop() {
            // The flag is set before cancelling, so fetch, which checks it after publishing a new
            // call, cancels any call this method missed.
            stopRequested = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
            // The interrupt wakes the sleep between HLS playlist reloads, which would otherwise
            // delay the stop by up to half a target duration.
            thread.interrupt();
        }

        @Override
        public void run() {
            RecordingStatus status;
            try {
                // A normal return with stopRequested set means a loop ended on a stop; reaching
                // the stop time or the stream's end counts as COMPLETED.
                record();
                status = stopRequested ? RecordingStatus.STOPPED : RecordingStatus.COMPLETED;
            } catch (IOException | InterruptedException | RuntimeException e) {
                // A cancelled call throws IOException and an interrupted sleep throws
                // InterruptedException, so after a stop these end as STOPPED; only other failures
                // are logged as FAILED.
                status = stopRequested ? RecordingStatus.STOPPED : RecordingStatus.FAILED;
                if (status == RecordingStatus.FAILED) {
                    Log.w(TAG, "Recording " + recording.id + " failed", e);
                }
            } finally {
                // Closed before the final save, so the last buffered bytes are on disk when the
                // size is read.
                closeOutput();
            }
            // No file name means the output was never opened, for instance when the first request
            // failed, so there is no progress to save.
            if (outputName != null) {
                repository.saveProgress(recording.id, elapsedMs, sessionKey, outputName);
            }
            finished(this, status);
        }

        private void record() throws IOException, InterruptedException {
            // HttpUrl.get throws IllegalArgumentException on a malformed address, which run treats
            // as a failure.
            Response response = fetch(HttpUrl.get(recording.streamUrl));
            try {
                ResponseBody body = response.body();
                MediaType type = body.contentType();
                String subtype = type != null ? type.subtype().toLowerCase(Locale.ROOT) : "";
                // The path of the final request, after any redirect, so a redirect to a .m3u8
                // address is still taken as HLS.
                String path = response.request().url().encodedPath().toLowerCase(Locale.ROOT);
                // Types such as application/vnd.apple.mpegurl or audio/x-mpegurl contain mpegurl;
                // otherwise the path's extension decides.
                if (subtype.contains("mpegurl") || path.endsWith(".m3u8") || path.endsWith(".m3u")) {
                    HttpUrl url = response.request().url();
                    // The playlist is read whole and the response closed before any segment is
                    // fetched; the URL kept is the one the playlist's entries resolve against.
                    String text = body.string();
                    response.close();
                    recordHls(url, text);
                } else {
                    recordProgressive(body.byteStream(), extensionOf(subtype));
                }
            } finally {
                response.close();
            }
        }

        /** Copies the stream as it arrives, until it ends, the stop time or a stop. */
        private void recordProgressive(InputStream in, String extension) throws IOException {
            openOutput(extension);
            long started = System.currentTimeMillis();
            byte[] buffer = new byte[64 * 1024];
            int n;
            // The flags are tested before each read, so a stop takes effect once the current read
            // returns or is aborted by the cancelled call.
            while (!stopRequested && !deadlinePassed() && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                elapsedMs = System.currentTimeMillis() - started;
                // lastTick starts at 0, so the first chunk ticks at once; after that there is
                // about one tick per TICK_MS.
                if (System.currentTimeMillis() - lastTick >= TICK_MS) {
                    tick();
                }
            }
            // A last tick saves the final elapsed time and size, however the loop ended.
            tick();
        }

        /** Follows an HLS playlist and appends its segments in order. */
        private void recordHls(HttpUrl url, String text) throws IOException, InterruptedException {
            if (!text.startsWith("#EXTM3U")) {
                throw new IOException("Not an HLS playlist: " + url);
            }
            // A master playlist is swapped for its best variant once; from then on url is the
            // media playlist that gets reloaded.
            if (text.contains("#EXT-X-STREAM-INF")) {
                url = bestVariant(url, text);
                text = fetchText(url);
            }
            // The media sequence number of the next segment not yet written; MIN_VALUE lets every
            // segment of the first load through.
            long nextSequence = Long.MIN_VALUE;
            while (true) {
                MediaPlaylist playlist = new MediaPlaylist(url, text);
                if (out == null) {
                    // The file is opened from the first media playlist only: as fragmented MP4
                    // when it declares an EXT-X-MAP init section, which is written once before any
                    // segment, else as MPEG-TS.
                    openOutput(playlist.initUrl != null ? ".mp4" : ".ts");
                    if (playlist.initUrl != null) {
                        writeUrl(playlist.initUrl);
                    }
                }
                for (int i = 0; i < playlist.segments.size(); i++) {
                    long sequence = playlist.firstSequence + i;
                    // Skips segments already written. Example: a first load with sequence 100 and
                    // three segments writes 100 to 102 and sets nextSequence to 103; a reload
                    // starting at 101 with four segments skips 101 and 102 and writes 103 and 104.
                    if (sequence < nextSequence) {
                        continue;
                    }
                    if (stopRequested || deadlinePassed()) {
                        return;
                    }
                    writeUrl(playlist.segments.get(i));
                    // Elapsed time is the sum of the written segments' EXTINF durations, not wall
                    // time: three 6 s segments make 18000 ms.
                    elapsedMs += playlist.durationsMs.get(i);
                    nextSequence = sequence + 1;
                    tick();
                }
                // Only a playlist without #EXT-X-ENDLIST is reloaded; the wait is half the target
                // duration but at least 1 s, e.g. 3000 ms for the default 6000.
                if (playlist.endList || stopRequested || deadlinePassed()) {
                    return;
                }
                // A live playlist gains a segment about every target duration.
                Thread.sleep(Math.max(1000L, playlist.targetDurationMs / 2L));
                // Reloads the same media playlist URL; a failed reload throws and ends the
                // recording as FAILED, or as STOPPED after a stop.
                text = fetchText(url);
            }
        }

        /**
         * Picks the URI line after the #EXT-X-STREAM-INF tag with the largest BANDWIDTH; bandwidth
         * -1 means no tag is pending, so URI lines without a tag before them are ignored. A tag
         * without BANDWIDTH counts as 0, and equal bandwidths keep the earlier variant: 800000
         * then 2000000 gives the second.
         */
        private HttpUrl bestVariant(HttpUrl master, String text) throws IOException {
            HttpUrl best = null;
            long bestBandwidth = -1L;
            long bandwidth = -1L;
            for (String raw : text.split("\n")) {
                String line = raw.trim();
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    String value = attribute(line, "BANDWIDTH");
                    // Long.parseLong throws NumberFormatException on a non-numeric value, which
                    // run treats as a failure.
                    bandwidth = value != null ? Long.parseLong(value) : 0L;
                } else if (bandwidth >= 0 && !line.isEmpty() && !line.startsWith("#")) {
                    // Relative URIs resolve against the master's URL; one that does not resolve is
                    // skipped but still clears the pending tag.
                    HttpUrl variant = master.resolve(line);
                    if (variant != null && bandwidth > bestBandwidth) {
                        best = variant;
                        bestBandwidth = bandwidth;
                    }
                    bandwidth = -1L;
                }
            }
            if (best == null) {
                throw new IOException("No variant in " + master);
            }
            return best;
        }

        private boolean deadlinePassed() {
            // A stop time of 0 or less means there is no deadline.
            return stopAtMillis > 0L && System.currentTimeMillis() >= stopAtMillis;
        }

        private Response fetch(HttpUrl url) throws IOException {
            Call next = client.newCall(new Request.Builder().url(url).build());
            // Published before the flag check: if stop ran just before this assignment, it saw the
            // previous call, and the check here cancels the new one so execute fails at once.
            call = next;
            if (stopRequested) {
                next.cancel();
            }
            Response response = next.execute();
            // Any non-2xx status closes the body and fails with the code, e.g. "HTTP 404" for a
            // missing segment.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response;
        }

        private String fetchText(HttpUrl url) throws IOException {
            try (Response response = fetch(url)) {
                return response.body().string();
            }
        }

        private void writeUrl(HttpUrl url) throws IOException {
            // Copies the whole segment; a stop during the copy aborts the read through the
            // cancelled call.
            try (Response response = fetch(url)) {
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }

        private void openOutput(String extension) throws IOException {
            // A local-time stamp to the second, plus the recording id, keeps the names of repeated
            // recordings of one title apart.
            String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date(System.currentTimeMillis()));
            String title = recording.title != null ? recording.title : "recording";
            // Each run of characters other than letters, digits, dot, underscore and hyphen
            // becomes one underscore: "News: 9 PM" becomes News_9_PM, giving
            // News_9_PM_<stamp>_42.ts for recording 42.
            outputName = title.replaceAll("[^\\p{L}\\p{N}._-]+", "_") + "_" + stamp + "_" + recording.id + extension;
            File folder = new File(recording.storagePath);
            // A missing folder is created with its parents; if that fails, the recording fails
            // before anything is written.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Storage not available: " + folder);
            }
            // Buffered, so bytes reach the file only on the flush in tick or on close;
            // FileOutputStream creates the file or truncates an existing one.
            out = new BufferedOutputStream(new FileOutputStream(new File(folder, outputName)));
        }

        private void closeOutput() {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // What was flushed stays in the file.
                }
            }
        }

        private void tick() throws IOException {
            // Flushes before reporting, so the file length read for the notification includes
            // every byte written.
            lastTick = System.currentTimeMillis();
            out.flush();
            onTick(recording, elapsedMs, sessionKey, outputName);
        }
    }

    /** A media playlist's segments (resolved) with their durations, as far as the recorder needs it. */
    static final class MediaPlaylist {
        /**
         * Parallel lists: index i holds a segment's URL and its EXTINF duration in milliseconds.
         */
        final List<HttpUrl> segments = new ArrayList<>();
        final List<Long> durationsMs = new ArrayList<>();
        long firstSequence;
        long targetDurationMs = 6000L;
        boolean endList;
        HttpUrl initUrl;

        /**
         * Parses line by line; an #EXTINF duration applies to the next URI line and is reset after
         * it, so a URI with no #EXTINF before it gets 0 ms. "#EXTINF:9.009,Title" gives 9009 ms.
         */
        MediaPlaylist(HttpUrl base, String text) {
            long duration = 0L;
            for (String raw : text.split("\n")) {
                String line = raw.trim();
                if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    // 22 is the length of "#EXT-X-MEDIA-SEQUENCE:"; without that tag firstSequence
                    // stays 0.
                    firstSequence = Long.parseLong(line.substring(22).trim());
                } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    targetDurationMs = (long) (Double.parseDouble(line.substring(22).trim()) * 1000d);
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    duration = (long) (Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim()) * 1000d);
                } else if (line.startsWith("#EXT-X-MAP:")) {
                    String uri = attribute(line, "URI");
                    initUrl = uri != null ? base.resolve(uri) : null;
                } else if (line.equals("#EXT-X-ENDLIST")) {
                    endList = true;
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    // Segment URIs resolve against the media playlist's URL; one that does not
                    // resolve is dropped together with its duration.
                    HttpUrl segment = base.resolve(line);
                    if (segment != null) {
                        segments.add(segment);
                        durationsMs.add(duration);
                    }
                    duration = 0L;
                }
            }
        }
    }

    /** An attribute's value in an HLS tag line (quotes removed), or null. */
    static String attribute(String line, String name) {
        // Accepts a match only at the line's start or right after ':' or ','. In
        // "#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=1,BANDWIDTH=2" the hit after '-' is skipped and 2
        // is returned.
        int at = line.indexOf(name + "=");
        while (at > 0 && line.charAt(at - 1) != ':' && line.charAt(at - 1) != ',') {
            at = line.indexOf(name + "=", at + 1);
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 1;
        // A quoted value runs to the closing quote, so URI="init.mp4" gives init.mp4, and a
        // missing closing quote gives null; an unquoted value runs to the next comma or the line's
        // end.
        if (start < line.length() && line.charAt(start) == '"') {
            int end = line.indexOf('"', start + 1);
            return end > start ? line.substring(start + 1, end) : null;
        }
        int end = line.indexOf(',', start);
        return line.substring(start, end >= 0 ? end : line.length());
    }

    /**
     * Checked in order, so mp2t wins before the broader mpeg: video/mp2t gives .ts, audio/aac
     * .aac, audio/mpeg .mp3 and video/mp4 .mp4. Any other subtype, the empty one included, gives
     * .ts.
     */
    private static String extensionOf(String subtype) {
        if (subtype.contains("mp2t")) {
            return ".ts";
        }
        if (subtype.contains("aac")) {
            return ".aac";
        }
        if (subtype.contains("mpeg")) {
            return ".mp3";
        }
        if (subtype.contains("mp4")) {
            return ".mp4";
        }
        return ".ts";
    }
}
