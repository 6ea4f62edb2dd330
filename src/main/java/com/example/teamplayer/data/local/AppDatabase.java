package com.example.teamplayer.data.local;

import androidx.room.migration.Migration;

import com.example.teamplayer.data.local.dao.ChannelDao;
import com.example.teamplayer.data.local.dao.ChannelPlaybackPrefsDao;
import com.example.teamplayer.data.local.dao.EpgDao;
import com.example.teamplayer.data.local.dao.PlaylistDao;
import com.example.teamplayer.data.local.dao.TimerDao;

import unnamed.DatabaseHolder;
import unnamed.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's Room database, file "teamplayer.db", schema version 24; AppDatabase_Impl is its
 * implementation. Versions 1 to 4 are not migrated (the opening code drops and recreates them);
 * migration1 to migration19 take versions 5 to 24 one step each.
 */
public abstract class AppDatabase extends DatabaseHolder {
    /** The database the app opened, once it has. */
    public static volatile AppDatabase instance;

    /** Set while the maintenance task is queued or running; the task clears it when it ends. */
    public static final AtomicBoolean maintenanceRunning = new AtomicBoolean(false);

    /** maintenanceRunning, under the name the opening code uses when it queues the task. */
    public static final AtomicBoolean startupTaskScheduled = maintenanceRunning;

    /** Runs the maintenance task on its daemon thread "teamplayer-db-maintenance". */
    public static final ExecutorService startupExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));

    public static final Migration migration1 = new AppSchema.Step(5, 6);
    public static final Migration migration2 = new AppSchema.Step(6, 7);
    public static final Migration migration3 = new AppSchema.Step(7, 8);
    public static final Migration migration4 = new AppSchema.Step(8, 9);
    public static final Migration migration5 = new AppSchema.Step(9, 10);
    public static final Migration migration6 = new AppSchema.Step(10, 11);
    public static final Migration migration7 = new AppSchema.Step(11, 12);
    public static final Migration migration8 = new AppSchema.Step(12, 13);
    public static final Migration migration9 = new AppSchema.Step(13, 14);
    public static final Migration migration10 = new AppSchema.Step(14, 15);
    public static final Migration migration11 = new AppSchema.Step(15, 16);
    public static final Migration migration12 = new AppSchema.Step(16, 17);
    public static final Migration migration13 = new AppSchema.Step(17, 18);
    public static final Migration migration14 = new AppSchema.Step(18, 19);
    public static final Migration migration15 = new AppSchema.Step(19, 20);
    public static final Migration migration16 = new AppSchema.Step(20, 21);
    public static final Migration migration17 = new AppSchema.Step(21, 22);
    public static final Migration migration18 = new AppSchema.Step(22, 23);
    public static final Migration migration19 = new AppSchema.Step(23, 24);

    public abstract EpgDao epgDao();

    public abstract TimerDao timerDao();

    public abstract PlaylistDao playlistDao();

    public abstract ChannelPlaybackPrefsDao channelPlaybackPrefsDao();

    public abstract ChannelDao channelDao();
}
