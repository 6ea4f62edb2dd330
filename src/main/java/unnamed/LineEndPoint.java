package unnamed;

/** The end point of a straight segment of a shape's path (its start is the previous point). */
public final class LineEndPoint {
    public float x;
    public float y;

    public LineEndPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
