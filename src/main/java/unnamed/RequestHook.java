package unnamed;

/**
 * COMPILE-ONLY (image loading, images area): what TeamPlayClient.addInterceptor registers for a
 * data class. The recovered sources show only its registration, not its members.
 */
public interface RequestHook {
}
