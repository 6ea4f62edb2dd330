/*
 * Creates threads whose name depends on kindCode. Code 0 yields a daemon named
 * "teamplayer-db-maintenance" after reading AppDatabase.instance, and any other code yields
 * "ExoPlayer:AudioTrackReleaseThread".
 */
package unnamed;

import com.example.teamplayer.data.local.AppDatabase;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kindCode;

    public NamedThreadFactory(final int kindCode) {

        this.kindCode = kindCode;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {

        switch (kindCode) {
            case 0: {
                AppDatabase proxyBrand = AppDatabase.instance;
                var thread = new Thread(runnable, "teamplayer-db-maintenance");
                // As a daemon, this thread cannot keep the JVM running by itself.
                thread.setDaemon(true);
                return thread;
            }
            default: {
                // Daemon status is inherited from the thread that calls newThread.
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            }
        }
    }
}
