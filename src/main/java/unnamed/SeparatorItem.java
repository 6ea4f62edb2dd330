package unnamed;

/**
 * A thin line between the sections of the audio-track list.
 */
public final class SeparatorItem implements ListItem2 {
    public static final SeparatorItem INSTANCE = new SeparatorItem();

    @Override
    public boolean equals(Object other) {
        return other instanceof SeparatorItem;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "Separator";
    }
}
