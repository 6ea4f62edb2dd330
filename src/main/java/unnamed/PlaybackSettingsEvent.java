package unnamed;

/**
 * The playback settings line of the home screen (the panel projection's kind 4): whether the
 * feature is on, its label, the catalog's subtitle and the channel detail. None of the texts may
 * be null.
 */
public final class PlaybackSettingsEvent {
    public final boolean enabled;
    public final String label;
    public final String subtitle;
    public final String detail;

    public PlaybackSettingsEvent(boolean enabled, String label, String subtitle, String detail) {
        this.enabled = enabled;
        this.label = label;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
