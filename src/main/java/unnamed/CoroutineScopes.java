package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Static helpers. The statement members find a result column by name.
 */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    /** Index of the named result column; throws IllegalArgumentException when there is none. */
    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** Index of the named result column, or -1 when there is none. */
    public static int findColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }

    /**
     * A Flow that runs query on a connection when collected and again after each change to one of
     * the tables.
     */
    public static Flow observeTables(RoomDatabase db, String[] tables, Function1 query) {
        return FlowUtil.createFlow(db, false, tables, query);
    }
    /**
     * Whether a decoder name is one of the platform's software decoders (the Google and Android
     * codecs), as media3's MediaCodecUtil tells them apart.
     */
    public static boolean isSoftwareDecoder(String decoderName) {
        String name = decoderName.toLowerCase(java.util.Locale.ROOT);
        if (name.startsWith("arc.")) {
            return false;
        }
        return name.startsWith("omx.google.") || name.startsWith("omx.ffmpeg.")
                || (name.startsWith("omx.sec.") && name.contains(".sw.")) || name.equals("omx.qcom.video.decoder.hevcswvdec")
                || name.startsWith("c2.android.") || name.startsWith("c2.google.")
                || (!name.startsWith("omx.") && !name.startsWith("c2."));
    }

    /** Launches block in scope with the scope's context, started at once (kotlinx launch). */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope,
            kotlin.coroutines.CoroutineContext context, kotlinx.coroutines.CoroutineStart start,
            kotlin.jvm.functions.Function2 block, int defaults) {
        return kotlinx.coroutines.BuildersKt.launch(scope,
                context != null ? context : kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                start != null ? start : kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /** The view model's own scope (androidx lifecycle's viewModelScope), cancelled when it is cleared. */
    public static kotlinx.coroutines.CoroutineScope viewModelScope(androidx.lifecycle.ViewModel viewModel) {
        return androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
    }
}
