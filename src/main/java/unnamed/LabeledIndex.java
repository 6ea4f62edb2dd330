/*
 * Immutable value holding a text with its kind, count and sort key; the three-argument constructor
 * sets sortKey to -1.
 */
package unnamed;

public final class LabeledIndex {
    public final String text;
    public final int kind;
    public final int count;
    public final int sortKey;

    public LabeledIndex(int kind, int count, String text) {
        this.text = text;
        this.kind = kind;
        this.count = count;
        this.sortKey = -1;
    }
    public LabeledIndex(int kind, int count, int sortKey, String text) {
        this.text = text;
        this.kind = kind;
        this.count = count;
        this.sortKey = sortKey;
    }
}
