package unnamed;

/**
 * The column a staggered-grid item is laid out in (PanelLayoutParams.anchor), RecyclerView's
 * StaggeredGridLayoutManager.Span, which is not public. No code reads its members yet.
 */
public final class AnchorInfo {
}
