/*
 * Wraps an audio TrackInfo as a list row. Equality and hashCode delegate to the track, so rows
 * built from equal tracks count as the same item.
 */
package unnamed;

/**
 * An audio track row of the audio-track list.
 */
public final class ProfileItem implements ListItem2 {
    public final TrackInfo track;

    public ProfileItem(TrackInfo track) {
        this.track = track;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ProfileItem && track.equals(((ProfileItem) other).track));
    }

    @Override
    public int hashCode() {
        return track.hashCode();
    }

    @Override
    public String toString() {
        return "Profile(track=" + track + ")";
    }
}
