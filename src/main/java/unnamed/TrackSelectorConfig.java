package unnamed;

/**
 * The track selection part of a SettingsSnapshot. It carries no values of its own yet; snapshots
 * compare it with equals, which for this class is identity.
 */
public final class TrackSelectorConfig {
}
