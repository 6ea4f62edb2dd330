package unnamed;

/** A D-pad direction, as KeyEventHandler hands it to MainActivity.handleDirectionKey. */
public enum Direction {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
