package unnamed;

/**
 * Marks a playback mode that plays behind the live edge (timeshift or archive): its programme and
 * position come from the timeshift state, and the OSD offers the seek hints.
 */
public interface ZoneFlag {
}
