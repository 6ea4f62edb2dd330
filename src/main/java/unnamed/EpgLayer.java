package unnamed;

/**
 * The home screen's guide layer as DispatchRunnable action 28 reads it: channelAdapter is the
 * programme list's MultiViewAdapter, appState the PlayerViewModel2 whose nextProgramFlow names the
 * row to focus.
 */
public class EpgLayer {
    public Object channelAdapter;
    public Object appState;
}
