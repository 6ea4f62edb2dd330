/*
 * Maps one argument to a result through a switch on opId, bundling small unrelated callbacks: null
 * and blank checks on playlists, sort keys and fields of channels, string and regex helpers,
 * upkeep of the epg tables over a SQLite connection, hex and number formatting, a display-mode
 * label, codec names and starting a player. Case 20 is the only one that writes shared state, the
 * static UiFlags.highContrast. Several cases have identical bodies.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import android.view.Display;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.teamplayer.data.local.entity.ChannelEntity;
import com.example.teamplayer.data.local.entity.PlaylistEntity;

import java.util.Arrays;

import okhttp3.Interceptor;

/**
 * One Function1 that picks its behavior by opId; each case expects a specific argument type and
 * throws ClassCastException on any other.
 */
public final class DispatchFunction implements Function1 {
    /**
     * Set once in the constructor and never changed; values 0 to 28 select a case, and any other
     * value falls to the player case.
     */
    public final int opId;

    public DispatchFunction(int opId) {
        this.opId = opId;
    }

    @Override
    public final Object invoke(Object arg) {
        Object result;
        // The getClass or unboxing calls that open most cases throw NullPointerException on a null
        // argument before any work is done.
        switch (this.opId) {
            case 0:
                // The cast comes before the null test, so an argument that is not a playlist
                // throws ClassCastException even though only nullness is checked.
                result = ((PlaylistEntity) arg) == null;
                return result;
            case 1:
                String url = null;
                PlaylistEntity playlist = (PlaylistEntity) arg;
                if (playlist != null) {
                    url = playlist.url;
                }
                // True for a null playlist, a null url or a blank url.
                result = url == null || StringsKt.isBlank(url);
                return result;
            case 2:
                ((CorruptionException) arg).getClass();
                return PreferencesFactory.createEmpty();
            case 3:
                ((CategoryItem) arg).getClass();
                result = Intrinsics.areEqual(((CategoryItem) arg).id, "__recordings__");
                return result;
            case 4:
                ((ChannelEntity) arg).getClass();
                // Non-positive ranks become Integer.MAX_VALUE, so an ascending sort puts unranked
                // channels after ranked ones: favSortOrder 0 gives 2147483647, and 3 gives 3.
                int rank = ((ChannelEntity) arg).favSortOrder;
                result = Integer.valueOf(rank > 0 ? rank : Integer.MAX_VALUE);
                return result;
            case 5:
                ((ChannelEntity) arg).getClass();
                result = ((ChannelEntity) arg).group;
                return result;
            case 6:
                ((ChannelEntity) arg).getClass();
                result = ((ChannelEntity) arg).name;
                return result;
            case 7:
                ((ChannelEntity) arg).getClass();
                int number = ((ChannelEntity) arg).number;
                // Same mapping as case 4, applied to channel numbers: number -2 gives
                // Integer.MAX_VALUE.
                result = Integer.valueOf(number > 0 ? number : Integer.MAX_VALUE);
                return result;
            case 8:
                ((ChannelEntity) arg).getClass();
                result = ((ChannelEntity) arg).name;
                return result;
            case 9:
                CoroutineContext.Element cursor = (CoroutineContext.Element) arg;
                // Returns the element only when it is a CoroutineDispatcher; any other element
                // gives null.
                result = (cursor instanceof CoroutineDispatcher) ? (CoroutineDispatcher) cursor : null;
                return result;
            case 10:
                ((SQLiteConnection) arg).getClass();
                SQLiteStatement st = ((SQLiteConnection) arg).prepare("DELETE FROM epg");
                // The finally block closes the statement whether step succeeds or throws, and the
                // return value is set before close runs.
                try {
                    st.step();
                    result = Unit.INSTANCE;
                    return result;
                } finally {
                    st.close();
                }
            case 11:
                ((SQLiteConnection) arg).getClass();
                SQLiteStatement st1 = ((SQLiteConnection) arg).prepare("SELECT EXISTS(SELECT 1 FROM epg LIMIT 1)");
                try {
                    result = Boolean.FALSE;
                    // EXISTS yields one row holding 0 or 1, and the result stays false if step
                    // finds no row.
                    if (st1.step() && ((int) st1.getLong(0)) != 0) {
                        result = Boolean.TRUE;
                    }
                    return result;
                } finally {
                    st1.close();
                }
            case 12:
                ((SQLiteConnection) arg).getClass();
                // The special 'rebuild' insert makes SQLite's full-text module regenerate the
                // epg_fts index from its content.
                SQLiteStatement st2 = ((SQLiteConnection) arg).prepare("INSERT INTO epg_fts(epg_fts) VALUES('rebuild')");
                try {
                    st2.step();
                    result = Unit.INSTANCE;
                    return result;
                } finally {
                    st2.close();
                }
            case 13:
                ((SQLiteConnection) arg).getClass();
                SQLiteStatement st3 = ((SQLiteConnection) arg).prepare("SELECT COUNT(*) FROM epg_fts_segdir");
                try {
                    // Falls back to 0 when no row comes back, and the long count is narrowed to
                    // int.
                    result = Integer.valueOf(st3.step() ? (int) st3.getLong(0) : 0);
                    return result;
                } finally {
                    st3.close();
                }
            case 14:
                ((String) arg).getClass();
                result = StringsKt.trim((CharSequence) (String) arg).toString();
                return result;
            case 15:
                ((String) arg).getClass();
                // Only an empty string gives false; a blank one such as " " gives true, unlike the
                // isBlank test in case 1.
                result = Boolean.valueOf(((String) arg).length() > 0);
                return result;
            case 16:
                // Identity mapping, with no cast and no null check.
                return arg;
            case 17:
                ((MatchResult) arg).getClass();
                // The match needs at least two capture groups, or get throws
                // IndexOutOfBoundsException; groups " a " and "b " give the pair ("a", "b").
                result = new Pair(
                    StringsKt.trim((CharSequence) (String) ((MatchResult) arg).getGroupValues().get(1)).toString(),
                    StringsKt.trim((CharSequence) (String) ((MatchResult) arg).getGroupValues().get(2)).toString()
                );
                return result;
            case 18:
                result = ((Pair) arg).getFirst();
                return result;
            case 19:
                result = ((Pair) arg).getSecond();
                return result;
            case 20:
                ((String) arg).getClass();
                // Only the exact string "contrast" turns the flag on, and every other value,
                // "Contrast" included, turns it off.
                UiFlags.highContrast = ((String) arg).equals("contrast");
                result = Unit.INSTANCE;
                return result;
            case 21:
                ((Interceptor) arg).getClass();
                // The argument must pass the Interceptor cast first, and the result is true only
                // if it is also one of the three event types.
                result = Boolean.valueOf(
                    (arg instanceof ChannelEvent) || (arg instanceof ProgramEvent) || (arg instanceof RecordingEvent)
                );
                return result;
            case 22:
                ((Byte) arg).byteValue();
                // %02x prints a Byte as two lowercase hex digits, adding 256 to negative values:
                // 10 gives "0a" and -1 gives "ff".
                result = String.format("%02x", Arrays.copyOf(new Object[]{(Byte) arg}, 1));
                return result;
            case 23:
                ((Byte) arg).byteValue();
                // Identical to case 22.
                result = String.format("%02x", Arrays.copyOf(new Object[]{(Byte) arg}, 1));
                return result;
            case 24:
                ((Long) arg).longValue();
                result = (Long) arg;
                return result;
            case 25:
                // Any negative value collapses to -1 and the rest pass through unchanged: -5 gives
                // -1 and 0 gives 0.
                result = Long.valueOf(((Long) arg).longValue() < 0 ? -1L : ((Long) arg).longValue());
                return result;
            case 26:
                Display.Mode mode = (Display.Mode) arg;
                result = ((android.view.Display.Mode) arg).getPhysicalWidth() + "x" + mode.getPhysicalHeight() + "@" + mode.getRefreshRate();
                return result;
            case 27:
                ((MediaCodecInfo) arg).getClass();
                // The name is null-checked after it is read, so a codec whose name is null throws
                // NullPointerException.
                result = ((MediaCodecInfo) arg).name;
                ((String) result).getClass();
                return result;
            case 28:
                ((MediaCodecInfo) arg).getClass();
                // Same as case 27.
                result = ((MediaCodecInfo) arg).name;
                ((String) result).getClass();
                return result;
            // Any opId outside 0 to 28 sets the player to play when ready.
            default:
                ((Player) arg).getClass();
                ((Player) arg).setPlayWhenReady(true);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
