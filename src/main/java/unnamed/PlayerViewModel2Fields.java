package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The guide's programme store as the panel projection reads it (PlayerViewModel2.recordingStore):
 * the key of the list asked for last (channelId, the channel's guide id, and dayIndex) and items,
 * the list the view model's ProgramGuide holds. load asks for a channel's day; the guide flow's
 * PanelLoadTask fetches it.
 */
public final class PlayerViewModel2Fields {
    public final ProgramGuide guide;
    public String channelId;
    public int dayIndex = Integer.MIN_VALUE;
    public final StateFlow items;

    public PlayerViewModel2Fields(ProgramGuide guide) {
        this.guide = guide;
        this.items = guide.getUiEffectChannel();
    }

    /**
     * Asks for the list of channelId's day dayIndex: the key is kept as the store's (the next
     * entry into the guide counts it as cached while the list is not empty); the guide flow's
     * PanelLoadTask loads it.
     */
    public void load(int dayIndex, String channelId) {
        this.channelId = channelId;
        this.dayIndex = dayIndex;
    }
}
