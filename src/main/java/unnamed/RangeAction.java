package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * A programme query over a time window, run on the SQLiteConnection passed to invoke; it gives the
 * programmes that stop after start and start before end, by start time, as an ArrayList of
 * EpgEntity. The constructor taking the DAO makes kind 0: text is a full-text query on titles
 * (epg_fts MATCH). Kind 2: titles containing text, case-insensitively. Kind 3: the programmes of
 * the channel whose id is text.
 */
public final class RangeAction implements Function1 {
    public final int kind;
    public final String text;
    public final long start;
    public final long end;
    public final EpgDaoImpl dao;

    public RangeAction(String text, long start, long end, EpgDaoImpl dao) {
        this.kind = 0;
        this.text = text;
        this.start = start;
        this.end = end;
        this.dao = dao;
    }

    public RangeAction(String text, long start, long end, int kind) {
        this(kind, text, start, end);
    }

    public RangeAction(long start, long end, String text, int kind) {
        this(kind, text, start, end);
    }

    private RangeAction(int kind, String text, long start, long end) {
        if (kind != 2 && kind != 3) {
            throw new IllegalArgumentException("No range query of kind " + kind);
        }
        this.kind = kind;
        this.text = text;
        this.start = start;
        this.end = end;
        this.dao = null;
    }

    @Override
    public Object invoke(Object obj) {
        String sql;
        switch (kind) {
            case 0:
                sql = "SELECT epg.* FROM epg JOIN epg_fts ON epg.rowid = epg_fts.docid WHERE epg_fts MATCH ? AND epg.stopTime > ? AND epg.startTime < ? ORDER BY epg.startTime ASC";
                break;
            case 2:
                sql = "SELECT * FROM epg WHERE LOWER(title) LIKE '%' || LOWER(?) || '%' AND stopTime > ? AND startTime < ? ORDER BY startTime ASC";
                break;
            default:
                sql = "SELECT * FROM epg WHERE channelId = ? AND stopTime > ? AND startTime < ? ORDER BY startTime ASC";
                break;
        }
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare(sql);
        try {
            statement.bindText(1, text);
            statement.bindLong(2, start);
            statement.bindLong(3, end);
            ArrayList list = new ArrayList();
            while (statement.step()) {
                list.add(EpgDaoImpl.readEpgEntity(statement));
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
