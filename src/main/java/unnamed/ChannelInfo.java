package unnamed;

/**
 * The last watched channel as QuickStartStore keeps it for a quick start: its stream and the
 * details shown before the playlist is loaded again.
 */
public final class ChannelInfo {
    public final String streamUrl;
    public final String name;
    public final int number;
    public final long id;
    public final String logo;
    public final String epgId;
    public final String group;
    public final String catchupType;
    public final String catchupSource;
    public final int catchupDays;

    public ChannelInfo(String streamUrl, String name, int number, long id, String logo, String epgId, String group,
            String catchupType, String catchupSource, int catchupDays) {
        this.streamUrl = streamUrl;
        this.name = name;
        this.number = number;
        this.id = id;
        this.logo = logo;
        this.epgId = epgId;
        this.group = group;
        this.catchupType = catchupType;
        this.catchupSource = catchupSource;
        this.catchupDays = catchupDays;
    }
}
