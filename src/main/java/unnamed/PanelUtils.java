package unnamed;

import android.content.Context;

import com.example.teamplayer.R;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Helpers of the guide panel: the playback mode badge and launching its coroutines. */
public final class PanelUtils {
    private PanelUtils() {
    }

    /** The badge for a playback mode: its OSD label, red for live, blue behind the live edge, grey when paused. */
    public static BadgeStyle badgeStyle(Context context, PlaybackMode2 mode) {
        switch (mode) {
            case LIVE:
                return new BadgeStyle(context.getString(R.string.osd_live), -1096636);
            case ARCHIVE:
                return new BadgeStyle(context.getString(R.string.osd_archive), -11497217);
            case TIMESHIFT:
                return new BadgeStyle(context.getString(R.string.osd_timeshift), -13315175);
            case PAUSED:
                return new BadgeStyle(context.getString(R.string.osd_paused), -9079435);
            case ARCHIVE_PAUSED:
                return new BadgeStyle(context.getString(R.string.osd_archive_paused), -9079435);
            default:
                return new BadgeStyle(context.getString(R.string.osd_timeshift_paused), -9079435);
        }
    }

    /** CoroutineUtils.launch(scope, context, start, block, defaults): kotlinx's launch with its defaults. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int defaults) {
        return CoroutineUtils.launch(scope, context, start, block, defaults);
    }
}
