package unnamed;

/**
 * A channel as the menus, the OSD and the playback code read it: the channel list's rows
 * (ChannelItem) are ProgramInfo2. id is the stored channel's id; groupKey the group it is listed
 * under; groupId the same group, null when it has none; isPlayable is false for a recording row
 * (category __recordings__), which starts no channel; duration is the id the channel's own
 * settings (playback options) are kept under, 0 when it has none; channelKey is its stream URL.
 */
public abstract class ProgramInfo2 {
    public final long id;
    public final String name;
    public final boolean isFavorite;
    public final String groupKey;
    public final String groupId;
    public final boolean isPlayable;
    public final long duration;
    public final String channelKey;
    /** The name under which the OSD and the screensaver show the channel (the same as name). */
    public final String title;
    /** The id the channel's own options and track choices are saved under (the same as duration). */
    public final long channelId;

    protected ProgramInfo2(long id, String name, boolean isFavorite, String groupKey, String groupId,
            boolean isPlayable, long duration, String channelKey) {
        this.id = id;
        this.name = name;
        this.isFavorite = isFavorite;
        this.groupKey = groupKey;
        this.groupId = groupId;
        this.isPlayable = isPlayable;
        this.duration = duration;
        this.channelKey = channelKey;
        this.title = name;
        this.channelId = duration;
    }

    // The guide panel's reads (EpgPanel), filled once by ChannelItem through guideFields.
    /** A recording row (category __recordings__) rather than a channel. */
    public boolean isRecordings;
    /** The channel's number in the list. */
    public int number;
    /** The group the channel is listed under, as shown. */
    public String group;
    public String logoUrl;
    /** How many days back the channel's archive reaches, 0 without one. */
    public int archiveDays;

    protected final void guideFields(int number, String group, String logoUrl, int archiveDays, boolean isRecordings) {
        this.number = number;
        this.group = group;
        this.logoUrl = logoUrl;
        this.archiveDays = archiveDays;
        this.isRecordings = isRecordings;
    }

    /**
     * Whether the channel is locked: with the play confirmation on (SyncManager.isCheckEnabled)
     * a locked channel plays only once confirmed. False unless the channel list locks it.
     */
    public boolean isLocked;

    /** Where playback of the channel resumes (ms into its stream); 0 or less: no resume point. */
    public long position;

    /** The guide has no programmes for the channel yet: opening its guide asks for a guide refresh. */
    public boolean needsRefresh;

    /** The channel's stream URL (channelKey). */
    public String getUrl() {
        return channelKey;
    }

    /** Whether the channel has an archive (catch-up): archive days above 0. */
    public boolean hasArchive() {
        return archiveDays > 0;
    }

    /** The channel's id in the guide (XMLTV channel / tvg-id), null without one. */
    public String getGuideId() {
        Object self = this;
        return self instanceof ChannelItem ? ((ChannelItem) self).getEpgId() : null;
    }

    /** Whether the channel has an archive to rewind into (a ChannelItem with archive days). */
    public boolean hasTimeshift() {
        Object self = this;
        return self instanceof ChannelItem && ((ChannelItem) self).hasArchive();
    }
}
