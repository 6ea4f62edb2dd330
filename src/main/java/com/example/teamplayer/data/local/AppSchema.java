/*
 * Describes the six Room tables as data and runs the SQL that creates, drops, checks and upgrades
 * them over a raw SQLiteConnection. TABLES drives every operation: createAll and dropAll run one
 * CREATE or DROP per table in array order, validate compares each table's Column list with what
 * the database reports, and upgrade rebuilds any table whose reported shape differs. Step plugs
 * upgrade into Room as a Migration, so each version step ends in the same current shape. dropAll
 * and upgrade share dropEpgSearchIndex because the full-text index over epg is not in TABLES but
 * must go whenever epg goes or is rebuilt.
 */
package com.example.teamplayer.data.local;

import androidx.room.RoomOpenDelegate;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tables of AppDatabase as its entities describe them: how to create, drop, check and upgrade
 * them. The full-text index epg_fts and its triggers are not among them; the app creates those on
 * its own (ProxyBrand.ensureEpgSearchIndex).
 */
final class AppSchema {
    static final int VERSION = 24;
    /**
     * A literal string, so editing TABLES leaves it unchanged; it has to be edited by hand
     * alongside VERSION.
     */
    static final String IDENTITY_HASH = "teamplayer-schema-24";

    /**
     * Each Table's Column list must match its CREATE statement column for column (name, type, NOT
     * NULL, key position), because validate and upgrade compare the database against the Columns,
     * never against the SQL text.
     */
    static final Table[] TABLES = {
        new Table("epg",
                "CREATE TABLE IF NOT EXISTS `epg` (`channelId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `category` TEXT, `iconUrl` TEXT, PRIMARY KEY(`channelId`, `startTime`))",
                new Column("channelId", "TEXT", true, 1), new Column("startTime", "INTEGER", true, 2),
                new Column("stopTime", "INTEGER", true, 0), new Column("title", "TEXT", true, 0),
                new Column("description", "TEXT", false, 0), new Column("category", "TEXT", false, 0),
                new Column("iconUrl", "TEXT", false, 0)),
        new Table("program_timers",
                "CREATE TABLE IF NOT EXISTS `program_timers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `channelName` TEXT NOT NULL, `channelNumber` INTEGER NOT NULL, `streamUrl` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)",
                new Column("id", "INTEGER", true, 1), new Column("channelId", "TEXT", true, 0),
                new Column("channelName", "TEXT", true, 0), new Column("channelNumber", "INTEGER", true, 0),
                new Column("streamUrl", "TEXT", true, 0), new Column("programTitle", "TEXT", true, 0),
                new Column("startTime", "INTEGER", true, 0), new Column("stopTime", "INTEGER", true, 0),
                new Column("createdAt", "INTEGER", true, 0)),
        new Table("archive_bookmarks",
                "CREATE TABLE IF NOT EXISTS `archive_bookmarks` (`channelId` TEXT NOT NULL, `programStartTime` INTEGER NOT NULL, `programTitle` TEXT NOT NULL, `positionUtcMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `savedAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `programStartTime`))",
                new Column("channelId", "TEXT", true, 1), new Column("programStartTime", "INTEGER", true, 2),
                new Column("programTitle", "TEXT", true, 0), new Column("positionUtcMs", "INTEGER", true, 0),
                new Column("durationMs", "INTEGER", true, 0), new Column("savedAt", "INTEGER", true, 0),
                new Column("expiresAt", "INTEGER", true, 0)),
        new Table("channels",
                "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `group` TEXT NOT NULL, `epgId` TEXT, `catchupType` TEXT, `catchupSource` TEXT, `catchupDays` INTEGER NOT NULL, `userAgent` TEXT, `referrer` TEXT, `drmLicenseUrl` TEXT, `isFavorite` INTEGER NOT NULL, `backendChannelId` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, `groupSortOrder` INTEGER NOT NULL, `favSortOrder` INTEGER NOT NULL)",
                new Column("id", "INTEGER", true, 1), new Column("playlistId", "INTEGER", true, 0),
                new Column("number", "INTEGER", true, 0), new Column("name", "TEXT", true, 0),
                new Column("logoUrl", "TEXT", false, 0), new Column("streamUrl", "TEXT", true, 0),
                new Column("group", "TEXT", true, 0), new Column("epgId", "TEXT", false, 0),
                new Column("catchupType", "TEXT", false, 0), new Column("catchupSource", "TEXT", false, 0),
                new Column("catchupDays", "INTEGER", true, 0), new Column("userAgent", "TEXT", false, 0),
                new Column("referrer", "TEXT", false, 0), new Column("drmLicenseUrl", "TEXT", false, 0),
                new Column("isFavorite", "INTEGER", true, 0), new Column("backendChannelId", "INTEGER", true, 0),
                new Column("isAdult", "INTEGER", true, 0), new Column("groupSortOrder", "INTEGER", true, 0),
                new Column("favSortOrder", "INTEGER", true, 0)),
        new Table("playlists",
                "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL)",
                new Column("id", "INTEGER", true, 1), new Column("name", "TEXT", true, 0),
                new Column("url", "TEXT", true, 0)),
        new Table("channel_playback_prefs",
                "CREATE TABLE IF NOT EXISTS `channel_playback_prefs` (`channelId` INTEGER NOT NULL, `audioOutput` TEXT, `videoDecoder` TEXT, `audioDecoder` TEXT, `tunneling` TEXT, `tunnelingSeekReset` INTEGER, `afr` TEXT, `afrDoubleRate` INTEGER, PRIMARY KEY(`channelId`))",
                new Column("channelId", "INTEGER", true, 1), new Column("audioOutput", "TEXT", false, 0),
                new Column("videoDecoder", "TEXT", false, 0), new Column("audioDecoder", "TEXT", false, 0),
                new Column("tunneling", "TEXT", false, 0), new Column("tunnelingSeekReset", "INTEGER", false, 0),
                new Column("afr", "TEXT", false, 0), new Column("afrDoubleRate", "INTEGER", false, 0)),
    };

    private AppSchema() {
    }

    /**
     * Names come out in the order of TABLES.
     */
    static String[] tableNames() {
        String[] names = new String[TABLES.length];
        for (int i = 0; i < TABLES.length; i++) {
            names[i] = TABLES[i].name;
        }
        return names;
    }

    /**
     * Every CREATE uses IF NOT EXISTS, so a table that already exists is kept whatever its shape;
     * only upgrade reshapes an existing table.
     */
    static void createAll(SQLiteConnection connection) {
        for (Table table : TABLES) {
            SQLite.execSQL(connection, table.create);
        }
    }

    /** Drops the tables, and the full-text index over epg with them. */
    static void dropAll(SQLiteConnection connection) {
        // Dropping epg removes its triggers, but epg_fts is a separate table and would be left
        // behind, so the index is dropped explicitly first.
        dropEpgSearchIndex(connection);
        for (Table table : TABLES) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table.name + "`");
        }
    }

    /**
     * Stops at the first table that differs, and the message shows that table's expected and found
     * shapes; later tables are not checked.
     */
    static RoomOpenDelegate.ValidationResult validate(SQLiteConnection connection) {
        for (Table table : TABLES) {
            TableInfo expected = table.info();
            // A table that does not exist reads back with an empty column map, which never equals
            // the expected shape, so a missing table also fails validation.
            TableInfo found = TableInfo.read(connection, table.name);
            if (!expected.equals(found)) {
                return new RoomOpenDelegate.ValidationResult(false,
                        table.name + "\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Brings every table to the current schema and keeps its rows: a missing table is created, and
     * a table that differs is copied into a new one of the current shape. Columns it lacks get
     * NULL, or 0 or '' where NULL is not allowed; rows that still do not fit are left out. A rebuilt
     * epg loses its full-text index, which the app recreates.
     */
    static void upgrade(SQLiteConnection connection) {
        for (Table table : TABLES) {
            TableInfo found = TableInfo.read(connection, table.name);
            // An empty column map means the table is missing, so it is created fresh with nothing
            // to copy.
            if (found.columns.isEmpty()) {
                SQLite.execSQL(connection, table.create);
                continue;
            }
            if (table.info().equals(found)) {
                continue;
            }
            // epg_fts points at epg rows by rowid, and copying epg into a new table does not keep
            // rowids, so the index would point at the wrong programmes after the rebuild.
            if (table.name.equals("epg")) {
                dropEpgSearchIndex(connection);
            }
            String quoted = "`" + table.name + "`";
            // For channels this is `channels_new`; replace swaps only the backticked table name
            // inside the CREATE statement, so column definitions are untouched.
            String temporary = "`" + table.name + "_new`";
            // A leftover table of this name from an interrupted run would make the CREATE ... IF
            // NOT EXISTS keep its old shape, so it is dropped first.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS " + temporary);
            SQLite.execSQL(connection, table.create.replace(quoted, temporary));
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            // Builds matching column and value lists. Old columns that are not in the current
            // schema are never selected, so their data is dropped.
            for (Column column : table.columns) {
                if (names.length() > 0) {
                    names.append(", ");
                    values.append(", ");
                }
                names.append('`').append(column.name).append('`');
                // Example: an old channels table without favSortOrder and drmLicenseUrl yields 0
                // for favSortOrder (NOT NULL INTEGER), NULL for drmLicenseUrl (nullable), and an
                // old playlists table without url yields '' (NOT NULL TEXT).
                if (found.columns.containsKey(column.name)) {
                    values.append('`').append(column.name).append('`');
                } else if (column.notNull) {
                    values.append(column.type.equals("TEXT") ? "''" : "0");
                } else {
                    values.append("NULL");
                }
            }
            // OR IGNORE skips any row that breaks a constraint of the new table, such as a NULL
            // copied into a column that is now NOT NULL, or two rows that now share a primary key,
            // instead of failing the whole upgrade.
            SQLite.execSQL(connection, "INSERT OR IGNORE INTO " + temporary + " (" + names + ") SELECT " + values
                    + " FROM " + quoted);
            // The old table is dropped and the copy renamed into its place, so later readers see
            // the current shape under the original name.
            SQLite.execSQL(connection, "DROP TABLE " + quoted);
            SQLite.execSQL(connection, "ALTER TABLE " + temporary + " RENAME TO " + quoted);
        }
    }

    /**
     * Each statement uses IF EXISTS, so this does nothing when the index was never created. The
     * triggers go before epg_fts.
     */
    private static void dropEpgSearchIndex(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS epg_ai");
        SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS epg_ad");
        SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS epg_au");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS epg_fts");
    }

    /**
     * One version step. The original steps' SQL is not known; each step brings the tables to the
     * current schema (upgrade), which is a no-op for tables that already have it.
     */
    static final class Step extends Migration {
        /**
         * Every Step runs the same upgrade whatever its start and end versions.
         */
        Step(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(SQLiteConnection connection) {
            upgrade(connection);
        }
    }

    static final class Table {
        final String name;
        final String create;
        final Column[] columns;

        Table(String name, String create, Column... columns) {
            this.name = name;
            this.create = create;
            this.columns = columns;
        }

        /**
         * Builds the shape validate and upgrade compare against: no default values, no foreign
         * keys and no indices. The LinkedHashMap keeps declaration order, which shows in
         * validate's mismatch message.
         */
        TableInfo info() {
            Map<String, TableInfo.Column> map = new LinkedHashMap<>();
            for (Column column : columns) {
                map.put(column.name, new TableInfo.Column(column.name, column.type, column.notNull,
                        column.primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
            }
            return new TableInfo(name, map, Collections.emptySet(), Collections.emptySet());
        }
    }

    static final class Column {
        final String name;
        final String type;
        final boolean notNull;
        /**
         * 0 when the column is not in the primary key, otherwise its 1-based place in the key,
         * e.g. epg has channelId 1 and startTime 2.
         */
        final int primaryKeyPosition;

        Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }
    }
}
