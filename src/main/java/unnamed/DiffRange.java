package unnamed;

/** A part of the old and the new list still to compare (DiffComputation): [oldStart, oldEnd) and [newStart, newEnd). */
public final class DiffRange {
    public int oldStart;
    public int oldEnd;
    public int newStart;
    public int newEnd;

    public int oldLength() {
        return oldEnd - oldStart;
    }

    public int newLength() {
        return newEnd - newStart;
    }
}
