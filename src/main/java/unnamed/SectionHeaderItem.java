/*
 * Holds a section title for the audio-track list, with value equality on the title.
 */
package unnamed;

/**
 * A section title in the audio-track list.
 */
public final class SectionHeaderItem implements ListItem2 {
    public final String title;

    public SectionHeaderItem(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        // The title must be non-null, because equals and hashCode both call methods on it.
        return this == other || (other instanceof SectionHeaderItem && title.equals(((SectionHeaderItem) other).title));
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    @Override
    public String toString() {
        return "SectionHeader(title=" + title + ")";
    }
}
