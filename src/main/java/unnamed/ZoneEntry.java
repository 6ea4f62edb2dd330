package unnamed;

/** An interface language as the language lists show it: its code (e.g. "en") and its label. */
public final class ZoneEntry {
    public final String code;
    public final String label;

    public ZoneEntry(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public String toString() {
        return "ZoneEntry(code=" + code + ", label=" + label + ")";
    }
}
