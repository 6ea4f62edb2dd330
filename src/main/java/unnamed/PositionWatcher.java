package unnamed;

/** Told a playback position (TimeoutCallback). */
public interface PositionWatcher {
    void onPosition(long position);
}
