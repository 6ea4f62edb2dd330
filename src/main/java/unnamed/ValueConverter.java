package unnamed;

/**
 * COMPILE-ONLY (image loading, images area): what TeamPlayClient.addConverter registers for a
 * data class. The recovered sources show only its registration, not its members.
 */
public interface ValueConverter {
}
