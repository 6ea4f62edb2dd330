package unnamed;

/**
 * The page composition a subtitle service holds (SparseArrayHolder.listener; media3's
 * DvbParser.PageComposition, which is not public). No code reads its members yet.
 */
public final class HolderListener {
}
