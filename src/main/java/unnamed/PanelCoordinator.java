package unnamed;

/**
 * The shell's coordinator of its side panels (MainActivity.panelCoord), which the recordings list
 * is given as its data source. The areas that call it add the members they use.
 */
public class PanelCoordinator {
}
