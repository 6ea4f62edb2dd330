package unnamed;

/** The starting capacity of a list built from an iterable (CollectionUtils.sizeOrDefault). */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    /** The size of a Collection, else 10. */
    public static int estimate(Iterable iterable) {
        return CollectionUtils.sizeOrDefault(iterable);
    }
}
