/*
 * Starts MainActivity under Robolectric and checks that its root frame is shown, its title reads
 * "TeamPlayer", and the start has opened the database.
 */
package com.example.teamplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndShowsTheMainLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.rootFrame).isShown());
        assertEquals("TeamPlayer", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The start opens the app's database, with the guide's full-text index.
        try (android.database.Cursor tables = activity.database.getOpenHelper().getReadableDatabase()
                .query("SELECT name FROM sqlite_master WHERE name IN ('epg', 'program_timers', 'epg_fts')")) {
            // sqlite_master lists tables, indexes and triggers by name, so three rows means each
            // of the three names is present once.
            assertEquals(3, tables.getCount());
        }
    }
}
