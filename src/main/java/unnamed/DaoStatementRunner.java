/*
 * Each instance holds one text value, one long value and a kind number. invoke prepares the
 * statement for that kind on the connection it receives, binds the two values, and then runs a
 * delete, collects every row into a list, or reads at most one row. Every branch follows the same
 * steps: prepare, bind positional parameters from index 1, resolve column indexes by name, step,
 * and close the statement in a finally block. Any Throwable is rethrown unchanged through
 * sneakyThrow, so checked exceptions leave invoke without being declared or wrapped.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.example.teamplayer.data.local.entity.ArchiveBookmarkEntity;
import com.example.teamplayer.data.local.entity.ChannelEntity;
import com.example.teamplayer.data.local.entity.EpgEntity;
import com.example.teamplayer.data.local.entity.TimerEntity;

import java.util.ArrayList;

/**
 * Runs one fixed SQL statement, chosen by queryKind, against the SQLiteConnection passed to invoke. Kinds
 * 0, 4 and 9 delete; kinds 1 to 3 return lists; kinds 5 to 8 return one EpgEntity or null. Any
 * other kind looks up a program timer. stringArg and timeArg fill the placeholders.
 */
public final class DaoStatementRunner implements Function1 {
    /**
     * Selects the branch in invoke. Only 0 to 9 have their own case, so any other value, negative
     * ones included, runs the timer lookup.
     */
    public final int queryKind;
    /**
     * Always bound with bindLong. In kinds 2, 3 and 4 it fills the playlistId placeholder rather
     * than a time, and in kinds 6 and 8 it is bound twice.
     */
    public final long timeArg;
    /**
     * Always bound with bindText. It is a channelId in every kind except 2 and 4, where it is a
     * group name, and 3, where it is the search text.
     */
    public final String stringArg;

    /**
     * Sets the same three fields as the (String, long, int) constructor below; only the parameter
     * order differs.
     */
    public DaoStatementRunner(long time, String str, int kind) {
        queryKind = kind;
        timeArg = time;
        stringArg = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The whole switch sits inside one try, so a failure in prepare, binding, stepping or an
        // entity constructor reaches the sneakyThrow rethrow unchanged.
        try {
            switch (queryKind) {
                // Removes the bookmark for one program of one channel: stringArg is the channelId
                // and timeArg the program start time. If no row matches, nothing is deleted and
                // Unit.INSTANCE is still returned.
                case 0:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        // obj must be a SQLiteConnection, or the cast throws.
                        SQLiteConnection database = (SQLiteConnection) obj;
                        // Placeholders are numbered in the order they appear in the SQL, from 1.
                        // The bind calls below must follow that order, or channelId would be
                        // compared with the number.
                        SQLiteStatement statement = database.prepare("DELETE FROM archive_bookmarks WHERE channelId = ? AND programStartTime = ?");
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            // One step executes the DELETE. Its boolean result is ignored because
                            // a delete produces no rows.
                            statement.step();
                        } finally {
                            // Closing in finally releases the prepared statement on every path,
                            // including when bindText or step throws.
                            statement.close();
                        }
                        // Leaving the switch here makes invoke reach the final return of
                        // Unit.INSTANCE.
                        break;
                    }
                // Lists the channel's bookmarks that are still valid at timeArg. The comparison is
                // strict: with timeArg 1000, a bookmark whose expiresAt is 1000 is dropped and one
                // at 1001 is kept. The SQL has no ORDER BY, so row order is not fixed by the
                // query.
                case 1:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        SQLiteStatement statement = database.prepare("SELECT * FROM archive_bookmarks WHERE channelId = ? AND expiresAt > ?");
                        ArrayList<ArchiveBookmarkEntity> list;
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            // Column positions are looked up once by name before the loop, and
                            // each row is then read by index.
                            int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                            int programStartTimeIndex = CoroutineScopes.getColumnIndex(statement, "programStartTime");
                            int programTitleIndex = CoroutineScopes.getColumnIndex(statement, "programTitle");
                            int positionUtcMsIndex = CoroutineScopes.getColumnIndex(statement, "positionUtcMs");
                            int durationMsIndex = CoroutineScopes.getColumnIndex(statement, "durationMs");
                            int savedAtIndex = CoroutineScopes.getColumnIndex(statement, "savedAt");
                            int expiresAtIndex = CoroutineScopes.getColumnIndex(statement, "expiresAt");
                            // The list is created before the first step, so a channel with no
                            // valid bookmarks yields an empty list rather than null.
                            list = new ArrayList<>();
                            // step returns true while a row is available and false after the last
                            // one, so the loop reads each result row once.
                            while (statement.step()) {
                                // All seven bookmark columns are read as non-null: the channelId
                                // and title through getText, the times and durations through
                                // getLong.
                                String channelId = statement.getText(channelIdIndex);
                                long programStartTime = statement.getLong(programStartTimeIndex);
                                String programTitle = statement.getText(programTitleIndex);
                                long positionUtcMs = statement.getLong(positionUtcMsIndex);
                                long durationMs = statement.getLong(durationMsIndex);
                                long savedAt = statement.getLong(savedAtIndex);
                                long expiresAt = statement.getLong(expiresAtIndex);
                                list.add(new ArchiveBookmarkEntity(channelId, programStartTime, programTitle, positionUtcMs,
                                        durationMs, savedAt, expiresAt));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Lists one group of a playlist ordered by channel number. Here timeArg is the
                // playlistId and stringArg the group name, bound in that order to match the SQL.
                case 2:
                    {
                        long time = this.timeArg;
                        String str = this.stringArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        // group is back-quoted because GROUP is an SQL keyword and would not
                        // otherwise parse as a column name.
                        SQLiteStatement statement = database.prepare("SELECT * FROM channels WHERE playlistId = ? AND `group` = ? ORDER BY number ASC");
                        ArrayList<ChannelEntity> list;
                        try {
                            statement.bindLong(1, time);
                            statement.bindText(2, str);
                            int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
                            int playlistIdIndex = CoroutineScopes.getColumnIndex(statement, "playlistId");
                            int numberIndex = CoroutineScopes.getColumnIndex(statement, "number");
                            int nameIndex = CoroutineScopes.getColumnIndex(statement, "name");
                            int logoUrlIndex = CoroutineScopes.getColumnIndex(statement, "logoUrl");
                            int streamUrlIndex = CoroutineScopes.getColumnIndex(statement, "streamUrl");
                            int groupIndex = CoroutineScopes.getColumnIndex(statement, "group");
                            int epgIdIndex = CoroutineScopes.getColumnIndex(statement, "epgId");
                            int catchupTypeIndex = CoroutineScopes.getColumnIndex(statement, "catchupType");
                            int catchupSourceIndex = CoroutineScopes.getColumnIndex(statement, "catchupSource");
                            int catchupDaysIndex = CoroutineScopes.getColumnIndex(statement, "catchupDays");
                            int userAgentIndex = CoroutineScopes.getColumnIndex(statement, "userAgent");
                            int referrerIndex = CoroutineScopes.getColumnIndex(statement, "referrer");
                            int drmLicenseUrlIndex = CoroutineScopes.getColumnIndex(statement, "drmLicenseUrl");
                            int isFavoriteIndex = CoroutineScopes.getColumnIndex(statement, "isFavorite");
                            int backendChannelIdIndex = CoroutineScopes.getColumnIndex(statement, "backendChannelId");
                            int isAdultIndex = CoroutineScopes.getColumnIndex(statement, "isAdult");
                            int groupSortOrderIndex = CoroutineScopes.getColumnIndex(statement, "groupSortOrder");
                            int favSortOrderIndex = CoroutineScopes.getColumnIndex(statement, "favSortOrder");
                            // Stays empty when the group has no channels; the method never returns
                            // null from this branch.
                            list = new ArrayList<>();
                            while (statement.step()) {
                                long id = statement.getLong(idIndex);
                                long playlistId = statement.getLong(playlistIdIndex);
                                // Integer columns such as number, catchupDays and the two sort
                                // orders are read as long and narrowed with an int cast. A stored
                                // value above Integer.MAX_VALUE wraps, so 2147483648 becomes
                                // -2147483648.
                                int number = (int) statement.getLong(numberIndex);
                                String name = statement.getText(nameIndex);
                                // Optional text columns are checked with isNull first and become
                                // Java null. name, streamUrl and group are read directly with
                                // getText.
                                String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String group = statement.getText(groupIndex);
                                String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                                String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                                String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                                int catchupDays = (int) statement.getLong(catchupDaysIndex);
                                String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                                String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                                String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                                // Booleans are stored as integers. After the int cast, any
                                // non-zero value counts as true, so 1 and 2 are both favorites and
                                // 0 is not.
                                boolean isFavorite = (int) statement.getLong(isFavoriteIndex) != 0;
                                long backendChannelId = statement.getLong(backendChannelIdIndex);
                                boolean isAdult = (int) statement.getLong(isAdultIndex) != 0;
                                int groupSortOrder = (int) statement.getLong(groupSortOrderIndex);
                                int favSortOrder = (int) statement.getLong(favSortOrderIndex);
                                // Several adjacent arguments are Strings, so swapping two of them
                                // would still compile. The argument order is the only thing that
                                // ties each column to its field.
                                list.add(new ChannelEntity(id, playlistId, number, name, logoUrl, streamUrl, group, epgId,
                                        catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl,
                                        isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Searches channel names within one playlist. Both the name and the search text
                // are lowercased, so "news" matches "BBC News". The CASE puts channels with
                // isFavorite = 1 first by mapping them to 0 and all others to 1, and the channel
                // number orders channels within each rank.
                case 3:
                    {
                        long time = this.timeArg;
                        String str = this.stringArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        // The LIKE pattern is built in SQL by adding '%' on both sides of the
                        // bound text. Any percent or underscore in stringArg therefore acts as a
                        // wildcard, not a literal character.
                        SQLiteStatement statement = database.prepare("\n        SELECT * FROM channels \n        WHERE playlistId = ? \n        AND LOWER(name) LIKE '%' || LOWER(?) || '%' \n        ORDER BY CASE WHEN isFavorite = 1 THEN 0 ELSE 1 END, number ASC \n        LIMIT ?\n    ");
                        ArrayList<ChannelEntity> list;
                        try {
                            statement.bindLong(1, time);
                            // With an empty stringArg the pattern becomes '%%', which matches
                            // every non-null name. The first 50 channels in the stated order come
                            // back.
                            statement.bindText(2, str);
                            // The row limit is fixed at 50 and bound as the third placeholder; it
                            // is not taken from the constructor arguments.
                            statement.bindLong(3, 50);
                            int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
                            int playlistIdIndex = CoroutineScopes.getColumnIndex(statement, "playlistId");
                            int numberIndex = CoroutineScopes.getColumnIndex(statement, "number");
                            int nameIndex = CoroutineScopes.getColumnIndex(statement, "name");
                            int logoUrlIndex = CoroutineScopes.getColumnIndex(statement, "logoUrl");
                            int streamUrlIndex = CoroutineScopes.getColumnIndex(statement, "streamUrl");
                            int groupIndex = CoroutineScopes.getColumnIndex(statement, "group");
                            int epgIdIndex = CoroutineScopes.getColumnIndex(statement, "epgId");
                            int catchupTypeIndex = CoroutineScopes.getColumnIndex(statement, "catchupType");
                            int catchupSourceIndex = CoroutineScopes.getColumnIndex(statement, "catchupSource");
                            int catchupDaysIndex = CoroutineScopes.getColumnIndex(statement, "catchupDays");
                            int userAgentIndex = CoroutineScopes.getColumnIndex(statement, "userAgent");
                            int referrerIndex = CoroutineScopes.getColumnIndex(statement, "referrer");
                            int drmLicenseUrlIndex = CoroutineScopes.getColumnIndex(statement, "drmLicenseUrl");
                            int isFavoriteIndex = CoroutineScopes.getColumnIndex(statement, "isFavorite");
                            int backendChannelIdIndex = CoroutineScopes.getColumnIndex(statement, "backendChannelId");
                            int isAdultIndex = CoroutineScopes.getColumnIndex(statement, "isAdult");
                            int groupSortOrderIndex = CoroutineScopes.getColumnIndex(statement, "groupSortOrder");
                            int favSortOrderIndex = CoroutineScopes.getColumnIndex(statement, "favSortOrder");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                long id = statement.getLong(idIndex);
                                long playlistId = statement.getLong(playlistIdIndex);
                                int number = (int) statement.getLong(numberIndex);
                                String name = statement.getText(nameIndex);
                                String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String group = statement.getText(groupIndex);
                                String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                                String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                                String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                                int catchupDays = (int) statement.getLong(catchupDaysIndex);
                                String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                                String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                                String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                                boolean isFavorite = (int) statement.getLong(isFavoriteIndex) != 0;
                                long backendChannelId = statement.getLong(backendChannelIdIndex);
                                boolean isAdult = (int) statement.getLong(isAdultIndex) != 0;
                                int groupSortOrder = (int) statement.getLong(groupSortOrderIndex);
                                int favSortOrder = (int) statement.getLong(favSortOrderIndex);
                                // Row mapping is the same as in kind 2, so a change to the
                                // channels columns or to ChannelEntity must be made in both
                                // branches.
                                list.add(new ChannelEntity(id, playlistId, number, name, logoUrl, streamUrl, group, epgId,
                                        catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl,
                                        isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Removes every channel of one group in one playlist. The placeholders here are
                // group first, then playlistId, the reverse of kind 2, so stringArg is bound at
                // index 1.
                case 4:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        SQLiteStatement statement = database.prepare("DELETE FROM channels WHERE `group` = ? AND playlistId = ?");
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        break;
                    }
                // Returns the earliest program on the channel that starts at or after timeArg.
                // With programs starting at 900, 1000 and 1100 and timeArg 1000, it returns the
                // 1000 program; kind 7 would return the 1100 one.
                case 5:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        SQLiteStatement statement = database.prepare("\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime >= ? \n        ORDER BY startTime ASC \n        LIMIT 1\n    ");
                        EpgEntity entity;
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                            int startTimeIndex = CoroutineScopes.getColumnIndex(statement, "startTime");
                            int stopTimeIndex = CoroutineScopes.getColumnIndex(statement, "stopTime");
                            int titleIndex = CoroutineScopes.getColumnIndex(statement, "title");
                            int descriptionIndex = CoroutineScopes.getColumnIndex(statement, "description");
                            int categoryIndex = CoroutineScopes.getColumnIndex(statement, "category");
                            int iconUrlIndex = CoroutineScopes.getColumnIndex(statement, "iconUrl");
                            // Only one step is taken because LIMIT 1 allows at most one row. A
                            // false result means no program qualified, and the method returns
                            // null.
                            if (statement.step()) {
                                String channelId = statement.getText(channelIdIndex);
                                long startTime = statement.getLong(startTimeIndex);
                                long stopTime = statement.getLong(stopTimeIndex);
                                String title = statement.getText(titleIndex);
                                // description, category and iconUrl may be null. channelId and
                                // title are read as non-null text.
                                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                                String category = statement.isNull(categoryIndex) ? null : statement.getText(categoryIndex);
                                String iconUrl = statement.isNull(iconUrlIndex) ? null : statement.getText(iconUrlIndex);
                                entity = new EpgEntity(channelId, startTime, stopTime, title, description, category, iconUrl);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Returns a program on air at timeArg, meaning startTime <= t < stopTime. A
                // program from 900 to 1000 matches t = 950 but not t = 1000; a program starting at
                // 1000 would match instead.
                case 6:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        // The query has no ORDER BY, so if overlapping programs both cover
                        // timeArg, the query does not fix which one is returned.
                        SQLiteStatement statement = database.prepare("\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime <= ? AND stopTime > ? \n        LIMIT 1\n    ");
                        EpgEntity entity;
                        try {
                            statement.bindText(1, str);
                            // Each ? is a separate parameter, so the same instant is bound twice:
                            // at index 2 for startTime and at index 3 for stopTime.
                            statement.bindLong(2, time);
                            statement.bindLong(3, time);
                            int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                            int startTimeIndex = CoroutineScopes.getColumnIndex(statement, "startTime");
                            int stopTimeIndex = CoroutineScopes.getColumnIndex(statement, "stopTime");
                            int titleIndex = CoroutineScopes.getColumnIndex(statement, "title");
                            int descriptionIndex = CoroutineScopes.getColumnIndex(statement, "description");
                            int categoryIndex = CoroutineScopes.getColumnIndex(statement, "category");
                            int iconUrlIndex = CoroutineScopes.getColumnIndex(statement, "iconUrl");
                            if (statement.step()) {
                                String channelId = statement.getText(channelIdIndex);
                                long startTime = statement.getLong(startTimeIndex);
                                long stopTime = statement.getLong(stopTimeIndex);
                                String title = statement.getText(titleIndex);
                                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                                String category = statement.isNull(categoryIndex) ? null : statement.getText(categoryIndex);
                                String iconUrl = statement.isNull(iconUrlIndex) ? null : statement.getText(iconUrlIndex);
                                entity = new EpgEntity(channelId, startTime, stopTime, title, description, category, iconUrl);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Returns the first program that starts strictly after timeArg, ordered by
                // startTime. A program starting exactly at timeArg is skipped, which is how this
                // differs from kind 5.
                case 7:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        SQLiteStatement statement = database.prepare("\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime > ? \n        ORDER BY startTime ASC \n        LIMIT 1\n    ");
                        EpgEntity entity;
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                            int startTimeIndex = CoroutineScopes.getColumnIndex(statement, "startTime");
                            int stopTimeIndex = CoroutineScopes.getColumnIndex(statement, "stopTime");
                            int titleIndex = CoroutineScopes.getColumnIndex(statement, "title");
                            int descriptionIndex = CoroutineScopes.getColumnIndex(statement, "description");
                            int categoryIndex = CoroutineScopes.getColumnIndex(statement, "category");
                            int iconUrlIndex = CoroutineScopes.getColumnIndex(statement, "iconUrl");
                            if (statement.step()) {
                                String channelId = statement.getText(channelIdIndex);
                                long startTime = statement.getLong(startTimeIndex);
                                long stopTime = statement.getLong(stopTimeIndex);
                                String title = statement.getText(titleIndex);
                                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                                String category = statement.isNull(categoryIndex) ? null : statement.getText(categoryIndex);
                                String iconUrl = statement.isNull(iconUrlIndex) ? null : statement.getText(iconUrlIndex);
                                entity = new EpgEntity(channelId, startTime, stopTime, title, description, category, iconUrl);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Runs the same SQL and bindings as kind 6, so both kinds return the same program
                // for the same arguments.
                case 8:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        SQLiteStatement statement = database.prepare("\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime <= ? AND stopTime > ? \n        LIMIT 1\n    ");
                        EpgEntity entity;
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            statement.bindLong(3, time);
                            int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                            int startTimeIndex = CoroutineScopes.getColumnIndex(statement, "startTime");
                            int stopTimeIndex = CoroutineScopes.getColumnIndex(statement, "stopTime");
                            int titleIndex = CoroutineScopes.getColumnIndex(statement, "title");
                            int descriptionIndex = CoroutineScopes.getColumnIndex(statement, "description");
                            int categoryIndex = CoroutineScopes.getColumnIndex(statement, "category");
                            int iconUrlIndex = CoroutineScopes.getColumnIndex(statement, "iconUrl");
                            if (statement.step()) {
                                String channelId = statement.getText(channelIdIndex);
                                long startTime = statement.getLong(startTimeIndex);
                                long stopTime = statement.getLong(stopTimeIndex);
                                String title = statement.getText(titleIndex);
                                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                                String category = statement.isNull(categoryIndex) ? null : statement.getText(categoryIndex);
                                String iconUrl = statement.isNull(iconUrlIndex) ? null : statement.getText(iconUrlIndex);
                                entity = new EpgEntity(channelId, startTime, stopTime, title, description, category, iconUrl);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Deletes the timer for one channel at one start time. If none matches, the
                // statement does nothing and Unit.INSTANCE is still returned.
                case 9:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        SQLiteStatement statement = database.prepare("DELETE FROM program_timers WHERE channelId = ? AND startTime = ?");
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        break;
                    }
                // Handles every kind not listed above: looks up one timer by channel and start
                // time, and returns null when none exists.
                default:
                    {
                        String str = this.stringArg;
                        long time = this.timeArg;
                        SQLiteConnection database = (SQLiteConnection) obj;
                        // LIMIT 1 keeps the result to one row even if several timers share the
                        // same channel and start time.
                        SQLiteStatement statement = database.prepare("SELECT * FROM program_timers WHERE channelId = ? AND startTime = ? LIMIT 1");
                        TimerEntity timerEntity;
                        try {
                            statement.bindText(1, str);
                            statement.bindLong(2, time);
                            int idIndex = CoroutineScopes.getColumnIndex(statement, "id");
                            int channelIdIndex = CoroutineScopes.getColumnIndex(statement, "channelId");
                            int channelNameIndex = CoroutineScopes.getColumnIndex(statement, "channelName");
                            int channelNumberIndex = CoroutineScopes.getColumnIndex(statement, "channelNumber");
                            int streamUrlIndex = CoroutineScopes.getColumnIndex(statement, "streamUrl");
                            int programTitleIndex = CoroutineScopes.getColumnIndex(statement, "programTitle");
                            int startTimeIndex = CoroutineScopes.getColumnIndex(statement, "startTime");
                            int stopTimeIndex = CoroutineScopes.getColumnIndex(statement, "stopTime");
                            int createdAtIndex = CoroutineScopes.getColumnIndex(statement, "createdAt");
                            if (statement.step()) {
                                long id = statement.getLong(idIndex);
                                String channelId = statement.getText(channelIdIndex);
                                String channelName = statement.getText(channelNameIndex);
                                // channelNumber is narrowed from long to int, the same way as the
                                // channel number in kinds 2 and 3.
                                int channelNumber = (int) statement.getLong(channelNumberIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String programTitle = statement.getText(programTitleIndex);
                                long startTime = statement.getLong(startTimeIndex);
                                long stopTime = statement.getLong(stopTimeIndex);
                                long createdAt = statement.getLong(createdAtIndex);
                                timerEntity = new TimerEntity(id, channelId, channelName, channelNumber, streamUrl,
                                        programTitle, startTime, stopTime, createdAt);
                            } else {
                                timerEntity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return timerEntity;
                    }
            }
            // Only the delete kinds reach this line, since every query branch returns from inside
            // the switch. Unit.INSTANCE is the Kotlin no-value result for a Function1.
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // sneakyThrow always throws, so this throw never runs. It only lets the compiler see
            // that the catch block cannot complete normally.
            throw sneakyThrow(th);
        }
    }

    /**
     * This is the constructor EpgDaoImpl calls. The fields end up the same as with the (long,
     * String, int) overload.
     */
    public DaoStatementRunner(String str, long time, int kind) {
        queryKind = kind;
        stringArg = str;
        timeArg = time;
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so invoke needs no throws clause.
        // The cast is erased and cannot fail at run time.
        throw (T) thrown;
    }
}
