package unnamed;

/** A run of size matching items: old positions x.. and new positions y.. (a diagonal of the diff). */
public final class DiffOp {
    public final int x;
    public final int y;
    public final int size;

    public DiffOp(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
