package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Marks an iterator as a Kotlin read-only one (Kotlin's KMappedMarker).
 */
public interface KotlinIterator extends KMappedMarker {
}
