package unnamed;

/** What one XMLTV parse has seen: programmes taken and programmes left out. */
public final class ParseStats {
    public int programmes;
    public int skipped;
}
