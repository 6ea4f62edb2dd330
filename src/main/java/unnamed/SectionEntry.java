package unnamed;

/** A settings entry that opens section. */
public class SectionEntry extends SettingsEntry {
    public final Object section;

    public SectionEntry(Object section) {
        this.section = section;
    }
}
