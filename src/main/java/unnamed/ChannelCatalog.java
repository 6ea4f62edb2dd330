package unnamed;

/** The channel list's playback-settings line as the OSD shows it: its subtitle (PlaybackSettingsEvent). */
public final class ChannelCatalog {
    public String subtitle = "";
}
