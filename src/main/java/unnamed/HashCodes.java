package unnamed;

/**
 * Steps of the 31-based hash codes that Kotlin data classes compute.
 */
public final class HashCodes {

    private HashCodes() {
    }

    /** Adds a boolean's hash (1231 or 1237) to the hash so far, then multiplies by multiplier. */
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
