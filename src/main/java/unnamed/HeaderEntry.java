package unnamed;

/** A header row; focused when it holds the list's focus. */
public class HeaderEntry implements ListEntry {
    public boolean focused;
}
