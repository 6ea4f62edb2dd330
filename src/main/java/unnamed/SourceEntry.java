package unnamed;

import androidx.media3.common.Timeline;

/** A media source of a player's playlist and its latest timeline. */
public class SourceEntry {
    public Timeline timeline;
}
