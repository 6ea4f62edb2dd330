package unnamed;

/** A listener the guide panel keeps for its owner (primaryListener, secondaryListener); the panel calls none yet. */
public interface PanelListener {
}
