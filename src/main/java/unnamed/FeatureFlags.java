package unnamed;

/** Whether the playback settings line is on (PlaybackSettingsEvent.enabled). */
public final class FeatureFlags {
    public boolean enabled;
}
