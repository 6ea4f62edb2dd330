/*
 * Opens the Room database before each test, closes it after, and runs the epg and timer DAOs'
 * suspend methods through await. One test lays out hour-long programmes, probes the lookups at
 * their edges, then replaces a channel's list; the other stores two timers and checks lookup,
 * overlap, count and delete.
 */
package com.example.teamplayer.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.example.teamplayer.data.local.dao.EpgDao;
import com.example.teamplayer.data.local.dao.TimerDao;
import com.example.teamplayer.data.local.entity.EpgEntity;
import com.example.teamplayer.data.local.entity.TimerEntity;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's Room database through its DAO bodies (EpgDaoImpl, TimerDaoImpl). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * One hour in milliseconds; every time in these tests is built from it, e.g. 2 * HOUR = 7 200
     * 000.
     */
    private static final long HOUR = 3_600_000L;
    private AppDatabase db;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "teamplayer.db").build();
    }

    @After
    public void close() {
        db.close();
    }

    /** Runs one suspend DAO call to its end. */
    static Object await(Function1<kotlin.coroutines.Continuation<Object>, Object> call) throws InterruptedException {
        // runBlocking blocks this thread until the suspend call ends and returns its result as
        // Object, or null for no row, which the callers cast.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    @Test
    public void programmesAreStoredAndFoundNowAndNextByChannelAndTime() throws Exception {
        EpgDao epg = db.epgDao();
        // ch1 gets three back-to-back programmes covering 0 to 3 h, and ch2 gets one covering the
        // same span.
        await(c -> epg.replacePrograms("ch1", List.of(
                new EpgEntity("ch1", 0, HOUR, "News", "today", "news", null),
                new EpgEntity("ch1", HOUR, 2 * HOUR, "Film", null, null, "http://logo"),
                new EpgEntity("ch1", 2 * HOUR, 3 * HOUR, "Late show", null, null, null)), c));
        await(c -> epg.replacePrograms("ch2", List.of(new EpgEntity("ch2", 0, 3 * HOUR, "Sport", null, null, null)), c));

        EpgEntity now = (EpgEntity) await(c -> epg.findProgramAtTime("ch1", HOUR + 5, c));
        assertEquals("Film", now.title);
        assertEquals("http://logo", now.iconUrl);
        // A programme airs up to, not including, its stop time.
        assertEquals("Film", ((EpgEntity) await(c -> epg.findProgramByChannel("ch1", HOUR, c))).title);
        // At exactly 1 h Film is airing, so the next programme is the one starting at 2 h.
        assertEquals("Late show", ((EpgEntity) await(c -> epg.findNextProgram("ch1", HOUR, c))).title);
        assertEquals("Film", ((EpgEntity) await(c -> epg.findProgramStartingFrom("ch1", HOUR, c))).title);
        // 3 h is Late show's stop time, so nothing airs then; ch2's only programme has no
        // successor.
        assertNull(await(c -> epg.findProgramAtTime("ch1", 3 * HOUR, c)));
        assertNull(await(c -> epg.findNextProgram("ch2", 0, c)));

        // At 30 min News and Sport are airing and "none" has no rows, hence two.
        List<?> airing = (List<?>) await(c -> epg.getProgramsForChannels(List.of("ch1", "ch2", "none"), 30 * 60_000L, c));
        assertEquals(2, airing.size());

        // Replacing a channel's programmes drops its old ones and leaves other channels alone.
        await(c -> epg.replacePrograms("ch1", List.of(new EpgEntity("ch1", 0, HOUR, "Other", null, null, null)), c));
        // The new ch1 list ends at 1 h, so 1 h + 5 ms finds nothing.
        assertNull(await(c -> epg.findProgramAtTime("ch1", HOUR + 5, c)));
        assertEquals("Sport", ((EpgEntity) await(c -> epg.findProgramAtTime("ch2", HOUR + 5, c))).title);
    }

    @Test
    public void timersAreStoredAndFoundByChannelAndStart() throws Exception {
        TimerDao timers = db.timerDao();
        // insert returns the row id, which the lookup below must match.
        long id = (Long) await(c -> timers.insert(new TimerEntity(0, "ch1", "One", 1, "http://s/1", "Film", HOUR, 2 * HOUR, 5), c));
        await(c -> timers.insert(new TimerEntity(0, "ch2", "Two", 2, "http://s/2", "Sport", 90 * 60_000L, 3 * HOUR, 6), c));

        TimerEntity found = (TimerEntity) await(c -> timers.findTimer("ch1", HOUR, c));
        assertEquals(id, found.id);
        assertEquals("Film", found.programTitle);
        // findTimer needs the exact start: one millisecond later finds nothing.
        assertNull(await(c -> timers.findTimer("ch1", HOUR + 1, c)));
        // Overlapping timers of other channels: ch2's timer overlaps 1h..2h, ch1's own does not count.
        assertEquals(1, ((List<?>) await(c -> timers.findOverlapping(HOUR, 2 * HOUR, "ch1", c))).size());
        // ch2's timer ends at 3 h, so a window from 3 h to 4 h overlaps nothing.
        assertEquals(0, ((List<?>) await(c -> timers.findOverlapping(3 * HOUR, 4 * HOUR, "ch1", c))).size());
        assertEquals(2, await(c -> timers.countTimers(0, c)));

        await(c -> timers.deleteByChannelAndStart("ch1", HOUR, c));
        assertNull(await(c -> timers.findTimer("ch1", HOUR, c)));
    }
}
