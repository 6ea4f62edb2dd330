package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Makes the navigator's NavState from the latest values of its flows, in ChannelNavigator's
 * order: the channel state (ChannelSelector.NAV_CHANNEL's array: the timeshift Pair, the selected
 * channel index, the selected group index, the guide row and the selection Pair), the OSD flag,
 * locked, the target (NavTarget), enabled and the screen (ScreenMode).
 */
public final class NavCombiner implements Function2<Object[], Continuation<? super NavState>, Object> {

    public NavCombiner(Continuation continuation) {
    }

    @Override
    public Object invoke(Object[] values, Continuation<? super NavState> continuation) {
        Object[] channel = (Object[]) values[0];
        return new NavState((ScreenMode) values[5], (NavTarget) values[3], intOf(channel[1]), intOf(channel[2]),
                intOf(channel[3]), Boolean.TRUE.equals(values[1]), channel[0], channel[4], (Boolean) values[4],
                Boolean.TRUE.equals(values[2]), 0);
    }

    private static int intOf(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
