package unnamed;

/** The OSD's conversions of channels and programmes to what it shows. */
public final class Mappers {
    private Mappers() {
    }

    /** The channel's number, name, group and logo (number 0 and no logo for a channel not from the list). */
    public static ChannelSummary toChannelSummary(ProgramInfo2 channel) {
        Object row = channel;
        if (row instanceof ChannelItem) {
            ChannelItem item = (ChannelItem) row;
            return new ChannelSummary(item.getNumber(), item.getName(), item.getGroupName(), item.getLogoUrl());
        }
        return new ChannelSummary(0, channel.name, channel.groupKey, null);
    }

    /** The programme's title and times. */
    public static ProgramInfo toProgramInfo(EpgItem program) {
        return new ProgramInfo(program.start, program.end, program.title != null ? program.title : "");
    }
}
