package unnamed;

/**
 * The display definition a subtitle service holds (SparseArrayHolder.bridge; media3's
 * DvbParser.DisplayDefinition, which is not public). No code reads its members yet.
 */
public final class HolderBridge {
}
