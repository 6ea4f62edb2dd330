package unnamed;

/**
 * A row of the audio-track list: a section header, an action, a separator or a track.
 */
public interface ListItem2 {
}
