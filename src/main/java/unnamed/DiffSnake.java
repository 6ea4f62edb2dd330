package unnamed;

/**
 * A path found by DiffComputation's middle search, from (startX, startY) to (endX, endY) in old
 * and new positions; reversed when the backward search found it. It holds at most one edit step.
 */
public final class DiffSnake {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reversed;

    /** The number of matching items on the path (its diagonal part). */
    public int length() {
        return Math.min(endX - startX, endY - startY);
    }
}
